/*
 * Listens to the mix controller's value events and, on each one, calls onServiceAttached with the
 * hub's service on every action of every control. BindingHub.onChange does the same work for input
 * and control events. The event arguments are not read.
 */
package com.pelverix.mixingstationlibrary.midi.control.binding;

import app.model.ValueListener;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.midi.MidiControl;

import java.util.Iterator;
import java.util.List;

public final class ValueEventListener implements ValueListener {

    final BindingHub hub;

    private ValueEventListener(BindingHub hub) {
        this.hub = hub;
    }

    /**
     * Package-visible constructor used by BindingHub; it delegates to the private one and does not
     * read the byte argument.
     */
    ValueEventListener(BindingHub hub, byte ignored) {
        this(hub);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Iterator itControl = this.hub.controls.iterator();
        while (itControl.hasNext()) {
            MidiControl ctrl = (MidiControl) itControl.next();
            List actions = ctrl.getAll();
            for (MixAction a : (List<MixAction>) actions) {
                a.onServiceAttached(this.hub.service);
            }
        }
    }
}
