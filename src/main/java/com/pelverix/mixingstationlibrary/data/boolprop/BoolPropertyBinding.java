/*
 * Mirrors an action's muted state as a boolean node, sending outside writes to the action and
 * reading back the result.
 */
package com.pelverix.mixingstationlibrary.data.boolprop;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.action.Refreshable;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

/**
 * Boolean node mirroring the muted state of an action
 */
public final class BoolPropertyBinding extends BaseNode implements Refreshable {
    private final MixAction action;

    /**
     * @param action Action whose muted state is mirrored
     */
    public BoolPropertyBinding(MixAction action) {
        super(false);
        this.action = action;
        // The constructor refreshes so the node starts from the action's current muted state
        // rather than false.
        this.action.parent = this;
        refresh();
    }

    @Override
    public final void setValue(Object value, Object source) {
        apply((Boolean) value, source);
    }

    @Override
    public final void refresh() {
        apply(action.isMuted(), this);
    }

    private void apply(Boolean val, Object source) {
        // Writes from other sources go to the action, and the node then stores what the action
        // reports. refresh passes this as the source, so the value is stored without being written
        // back.
        if (source != this) {
            action.setMuted(val);
            this.value = action.isMuted();
        } else {
            this.value = val;
        }
        notifyListeners(source);
    }
}
