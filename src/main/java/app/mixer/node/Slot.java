package app.mixer.node;

import app.model.BaseNode;
import app.track.slot.Slotted;

public class Slot implements Slotted, Updatable {
    public BaseNode inputPort;
    public final int index;
    public BaseNode levelPort;
    public BaseNode outputPort;
    public BaseNode control;

    public Slot(int index) {
        this.index = index;
    }

    /**
     * Empty means only that control is null; the other ports are not checked.
     */
    public boolean isEmpty() {
        return this.control == null;
    }

    @Override
    public void update() {
    }

    @Override
    public final BaseNode getSlot() {
        return this.inputPort;
    }

    @Override
    public int getIndex() {
        return 1;
    }
}
