/*
 * Abstract mixing node with pan, fader, on, stereo and mono ports, label flags and a slot array.
 * As a Slotted it exposes on as its slot and returns index 0, while Slot returns 1 unless
 * overridden.
 */
package app.mixer.node;

import app.mixer.label.LabelFlags;
import app.model.BaseNode;
import app.track.TrackContainer;
import app.track.slot.Slotted;

public abstract class MixNode implements Slotted, Updatable {
    public BaseNode pan;
    public BaseNode fader;
    public BaseNode on;
    public BaseNode stereo;
    public LabelFlags flags;
    public BaseNode mono;
    public BaseNode monoLevel;
    public Slot[] slots;

    public abstract boolean isActive();

    public abstract void process(TrackContainer trackContainer, int i, int j);

    @Override
    public final BaseNode getSlot() {
        return this.on;
    }

    @Override
    public final int getIndex() {
        return 0;
    }
}
