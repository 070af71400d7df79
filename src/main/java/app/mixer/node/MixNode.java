package app.mixer.node;

import app.mixer.label.LabelFlags;
import app.model.BaseNode;
import app.track.TrackContainer;
import app.track.slot.Slotted;

public abstract class MixNode implements Slotted, Updatable {
    public BaseNode bypassPort;
    public BaseNode control;
    public BaseNode inputPort;
    public BaseNode outputPort;
    public LabelFlags labels;
    public BaseNode levelPort;
    public BaseNode panPort;
    public Slot[] slots;

    public abstract boolean isActive();

    public abstract void process(TrackContainer trackContainer, int i, int j);

    @Override
    public final BaseNode getSlot() {
        return this.inputPort;
    }

    @Override
    public final int getIndex() {
        return 0;
    }
}
