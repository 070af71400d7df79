/*
 * Keeps the actions of all controls in step with the mix service. In its constructor the hub
 * registers itself for input and control events and two helper listeners for value and shortcut
 * events. It iterates the same control list that ControlManager fills, so newly added controls are
 * reached by later events. ControlManager.register removes the input, value and shortcut
 * registrations.
 */
package com.pelverix.mixingstationlibrary.midi.control.binding;

import app.model.ValueListener;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.midi.MidiControl;

import java.util.Iterator;
import java.util.List;

/**
 * Passes changes of the mixing service on to the actions of all controls
 */
public final class BindingHub implements ValueListener {
    public final MixService service;
    /**
     * Shared with ControlManager, not copied; entries must be MidiControl instances.
     */
    final List controls;
    /**
     * Both helpers receive this hub so they can reach the service and the control list.
     */
    public final ShortcutListener shortcutListener = new ShortcutListener(this, (byte) 0);
    public final ValueEventListener valueListener = new ValueEventListener(this, (byte) 0);

    public BindingHub(MixService service, List controls) {
        this.service = service;
        this.controls = controls;

        this.service.mixController.inputEvents.addListener(this, false);

        this.service.mixController.controlEvents.addListener(this, false);

        this.service.mixController.valueEvents.addListener(this.valueListener, false);

        this.service.mixData.shortcutEvents.addListener(this.shortcutListener, false);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Any change attaches every action of every control to the service again. The arguments
        // are not used.
        Iterator itControl = this.controls.iterator();
        while (itControl.hasNext()) {
            MidiControl ctrl = (MidiControl) itControl.next();
            List actions = ctrl.getAll();
            for (MixAction a : (List<MixAction>) actions) {
                a.onServiceAttached(this.service);
            }
        }
    }
}
