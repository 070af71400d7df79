/*
 * On each tick, applies the inherited peak hold to the meter, auxA and post-fader holders of every
 * track in the store, and to nothing else.
 */
package meters;

import app.task.PeakHold;
import app.track.TrackContainer;
import app.track.slot.Track;

public final class MeterSourcesBasic extends PeakHold {

    public MeterSourcesBasic(TrackContainer model, int source) {
        super(model, source);
    }

    @Override
    public final void onTick() {
        for (Track track : store.tracks) {
            applyHoldTo(track.meters);
            applyHoldTo(track.auxA);
            applyHoldTo(track.postFader);
        }
    }
}
