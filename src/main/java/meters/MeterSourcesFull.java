package meters;

import app.channel.SoloChannel;
import app.model.BoundedValueHolder;
import app.task.PeakHold;
import app.track.TrackContainer;
import app.track.slot.Track;

/**
 * Peak hold for every meter the full decoder writes: per-track meter, auxA and post-fader, solo
 * level and peak, oscillator, plugin meters and input levels.
 */
public final class MeterSourcesFull extends PeakHold {

    public MeterSourcesFull(TrackContainer model, int source) {
        super(model, source);
    }

    @Override
    public final void onTick() {
        for (Track track : store.tracks) {
            applyHoldTo(track.meters);
            applyHoldTo(track.auxA);
            applyHoldTo(track.postFader);
        }
        SoloChannel solo = store.automation.solo;
        applyHoldTo(solo.levelMeter);
        applyHoldTo(solo.peakMeter);
        applyHoldTo(store.automation.osc.meter);
        for (BoundedValueHolder meter : store.plugins) {
            applyHoldTo(meter);
        }
        for (BoundedValueHolder meter : store.inputs.cells) {
            applyHoldTo(meter);
        }
    }
}
