package app.track;

import app.track.slot.Track;

/**
 * Switches off the solo node of every track one by one, 
 * pausing 8 ms after each track.
 */
final class SoloClearer implements Runnable {
	
	final TrackContainer container;
	
	SoloClearer(TrackContainer container) {
		this.container = container;
	}
	
	@Override
	public final void run() {
		// An interrupt ends the loop early; the remaining tracks keep their solo state.
		try {
			for (Track tr : container.tracks) {
				if (tr.slotConf != null) {
					tr.slotConf.setValue(false, this);					
				}
				Thread.sleep(8);
			}
		} catch (InterruptedException ex) {
		}
	}
	
}
