package app.mixer.node;

import app.model.BaseNode;
import app.track.slot.Slotted;

public class Slot implements Slotted, Updatable {
    public BaseNode on;
    public final int index;
    public BaseNode level;
    public BaseNode pan;
    public BaseNode type;

    public Slot(int index) {
        this.index = index;
    }

    /**
     * Empty means only that type is null; the other ports are not checked.
     */
    public boolean isEmpty() {
        return this.type == null;
    }

    @Override
    public void update() {
    }

    @Override
    public final BaseNode getSlot() {
        return this.on;
    }

    @Override
    public int getIndex() {
        return 1;
    }
}
