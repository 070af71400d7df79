package app.track;

import app.track.slot.Track;

/** 
 * A predicate for the {@link Track} API model type.
 */
public interface TrackFilter {
	
	/**
	 * Used by tracksMatching: return true to keep the track in the result.
	 */
	public boolean accepts(Track tr);
	
}
