/*
 * Owns the list of MIDI controls, connects it to device input and output, and saves and loads it
 * as a profile. The constructor builds a BindingHub over the same list instance, so controls added
 * later through onInputAdded are covered by the hub's listeners without registering again. It then
 * starts the DeviceRegistry, whose channel add and remove callbacks are passed on to every
 * control. A pending ".mmp" profile in session storage is loaded once at construction, and
 * register undoes the hub's service listeners and stops the registry.
 */
package com.pelverix.mixingstationlibrary.midi;

import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.json.JsonArray;
import app.storage.StorageException;
import app.storage.StorageFolder;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.midi.control.binding.BindingHub;
import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.listeners.ItemListener;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages controls
 */
public final class ControlManager implements ItemListener {
    private final MixService service;
    /**
     * Raw list shared with BindingHub. Every entry must be a MidiControl, because each reader here
     * casts without checking and any other object would throw ClassCastException.
     */
    public final List controls = new ArrayList<>();
    final public DeviceRegistry inputHandler;
    private final BindingHub binding;

    /**
     * Constructor
     *
     * @param service Mix service
     */
    public ControlManager(MixService service) {
        this.service = service;
        // This must run before the profile load below: the hub keeps this list reference, so later
        // additions are visible to it.
        this.binding = new BindingHub(this.service, this.controls);

        this.inputHandler = new DeviceRegistry(service, this);
        this.inputHandler.addListener(this);
        this.inputHandler.start();

        // Load controller mapping
        try {
            // Any StorageException from opening, finding or removing is swallowed, so a missing or
            // unreadable store leaves the manager with whatever was loaded so far.
            final StorageFolder storageFolder = service.mixSession.openStorage();
            File file = storageFolder.findFile(".mmp");
            if (file != null) {
                if (loadFile(file)) {
                    // The profile is deleted only after loadFile returns true, so a profile that
                    // failed to load stays in storage.
                    storageFolder.removeFile(".mmp");
                }
            }
        } catch (StorageException ignored) {
        }

    }

    /**
     * Loads the given file
     *
     * @param file File
     * @return true if success
     */
    public final boolean loadFile(final File file) {
        // A missing file returns false without touching the control list.
        if (!file.exists()) {
            return false;
        }
        try {
            // Controls are added one at a time as they are parsed. If a NullPointerException or
            // IOException stops the loop, the controls already added stay in the list even though
            // false is returned. Entries for which MidiControl.create returns null are skipped
            // without failing the load.
            for (ConfigNode node : (List<ConfigNode>) ConfigDocument.load(file).getList("controller")) {
                MidiControl midiControl = MidiControl.create(node, this.service);
                if (midiControl != null) {
                    this.onInputAdded(midiControl);
                }
            }
        } catch (NullPointerException ex) {
            return false;

        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Stores a profile under the given name
     *
     * @param folder Target folder
     * @param name   File name
     * @return True if successful, false otherwise
     */
    public final boolean saveFile(final StorageFolder folder, final String name) {
        final File file = folder.resolveFile(name + ".mmp");
        if (!file.exists()) {
            try {
                // createNewFile returns false when the file already exists by then, and that case
                // is reported as failure.
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }

        final ConfigNode cfg = new ConfigNode();
        final JsonArray array = new JsonArray();
        // Each control serializes itself through getElement under the "controller" key, which is
        // the same key loadFile reads back.
        for (Object control1 : this.controls) {
            MidiControl control = (MidiControl) control1;
            array.add(control.getElement());
        }
        cfg.putArray("controller", array);
        final ConfigDocument doc = new ConfigDocument(cfg);
        try {
            doc.save(file);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Detaches the bindings from the mix service and stops the device handling
     */
    public final void register() {
        final BindingHub hub = this.binding;
        hub.service.mixController.inputEvents.removeListener(hub);
        hub.service.mixController.valueEvents.removeListener(hub.valueListener);
        hub.service.mixData.shortcutEvents.removeListener(hub.shortcutListener);
        this.inputHandler.removeListener(this);
        this.inputHandler.stop();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list; valid indexes are the ones
     * returned by onInputAdded.
     */
    public final MidiControl getControl(int index) {
        return (MidiControl) this.controls.get(index);
    }

    /**
     * The control is bound to the registry's current inputs and outputs before it joins the list,
     * so channels that appeared earlier are not missed. The return value is its index, for example
     * 0 for the first control.
     */
    public final int onInputAdded(MidiControl control) {
        control.updateBindings(this.inputHandler.getInputs(), this.inputHandler.getOutputs());
        this.controls.add(control);
        return this.controls.size() - 1;
    }

    /**
     * The four channel callbacks below each pass the registry event to every control in list
     * order.
     */
    @Override
    public final void onOutputAdded(Channel output) {
        Iterator it = this.controls.iterator();
        while (it.hasNext()) {
            MidiControl control = (MidiControl) it.next();
            control.onOutputAdded(output);
        }
    }

    @Override
    public final void onInputAdded(Channel input) {
        Iterator it = this.controls.iterator();
        while (it.hasNext()) {
            MidiControl control = (MidiControl) it.next();
            control.onInputAdded(input);
        }
    }

    @Override
    public final void onInputRemoved(Channel input) {
        Iterator it = this.controls.iterator();
        while (it.hasNext()) {
            MidiControl control = (MidiControl) it.next();
            control.onInputRemoved(input);
        }
    }

    @Override
    public final void onOutputRemoved(Channel output) {
        Iterator it = this.controls.iterator();
        while (it.hasNext()) {
            MidiControl control = (MidiControl) it.next();
            control.onOutputRemoved(output);
        }
    }
}
