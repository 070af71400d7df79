/*
 * Tracks the current input and output Channels, starts and stops the USB watcher service, and
 * notifies ItemListeners of every addition and removal. When a removed channel is still referred
 * to by some MidiControl in the ControlManager, a DisconnectedChannel placeholder is added in its
 * place, so the bound entry stays in the list. A later add of an equal channel replaces that
 * placeholder. The watcher drives addInput, addOutput, removeInput and removeOutput as devices
 * come and go.
 */
package com.pelverix.mixingstationlibrary.usb;

import android.content.Context;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.midi.io.channel.DisconnectedChannel;
import com.pelverix.mixingstationlibrary.collections.ItemList;
import com.pelverix.mixingstationlibrary.listeners.ItemListener;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.MidiControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Store for all opened USB devices
 */
public final class DeviceRegistry implements ServiceControl {
    /**
     * Source of the MidiControl list that hasBinding scans.
     */
    private final ControlManager config;
    private List listeners = new ArrayList<>();
    private List inputs = new ArrayList<>();
    private List outputs = new ArrayList<>();
    private List services = new ArrayList<>();

    public DeviceRegistry(Context context, ControlManager config) {
        this.config = config;
        services.add(new UsbDeviceWatcher(context, this));
    }

    /**
     * Returns a new ItemList copy, so callers may modify it without changing the registry's list;
     * the Channel objects themselves are shared.
     */
    public final ItemList getInputs() {
        ItemList itemList = new ItemList();
        itemList.addAll(inputs);
        return itemList;
    }

    public final ItemList getOutputs() {
        ItemList itemList = new ItemList();
        itemList.addAll(outputs);
        return itemList;
    }

    public final void addListener(ItemListener itemListener) {
        listeners.add(itemListener);
    }

    public final void removeListener(ItemListener itemListener) {
        listeners.remove(itemListener);
    }

    @Override
    public final void start() {
        Iterator it;
        for (it = services.iterator(); it.hasNext(); ((ServiceControl) it.next()).start()) {
        }
    }

    @Override
    public final void stop() {
        // Detaches every input and output channel before stopping the services; the lists
        // themselves are not cleared.
        Iterator it;
        for (it = inputs.iterator(); it.hasNext(); ((Channel) it.next()).detach()) {
        }
        for (it = outputs.iterator(); it.hasNext(); ((Channel) it.next()).detach()) {
        }
        for (it = services.iterator(); it.hasNext(); ((ServiceControl) it.next()).stop()) {
        }
    }

    public final void addInput(Channel input) {
        Channel channel;
        for (Iterator it = inputs.iterator(); it.hasNext();) {
            channel = (Channel) it.next();
            // Only a placeholder equal to the new channel is replaced, with equality coming from
            // Channel.equals rather than identity. The break is required because removeInput has
            // just changed the list under this iterator.
            if ((channel instanceof DisconnectedChannel) && input.equals(channel)) {
                removeInput(channel);
                break;
            }
        }
        inputs.add(input);
        ItemListener itemListener;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); itemListener.onInputAdded(input)) {
            itemListener = (ItemListener) iterator.next();
        }
    }

    public final void addOutput(Channel output) {
        Channel channel;
        for (Iterator it = outputs.iterator(); it.hasNext();) {
            channel = (Channel) it.next();
            if ((channel instanceof DisconnectedChannel) && output.equals(channel)) {
                removeOutput(channel);
                break;
            }
        }
        outputs.add(output);
        for (Iterator itemListener = listeners.iterator(); itemListener.hasNext(); ((ItemListener) itemListener.next())
                .onOutputAdded(output)) {
        }
    }

    public final void removeInput(Channel input) {
        // A placeholder is never replaced by a further placeholder, which ends the recursion
        // through addInput. For a bound live channel, listeners therefore see onInputAdded for the
        // placeholder before onInputRemoved for the original.
        if (hasBinding(input) && !(input instanceof DisconnectedChannel)) {
            addInput(new DisconnectedChannel(input));
        }
        inputs.remove(input);
        ItemListener itemListener;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); itemListener.onInputRemoved(input)) {
            itemListener = (ItemListener) iterator.next();
        }
    }

    public final void removeOutput(Channel output) {
        // Same placeholder rule as removeInput, applied to the output list.
        if (hasBinding(output) && !(output instanceof DisconnectedChannel)) {
            addOutput(new DisconnectedChannel(output));
        }
        outputs.remove(output);
        for (Iterator itemListener = listeners.iterator(); itemListener.hasNext(); ((ItemListener)
                itemListener.next()).onOutputRemoved(output)) {
        }
    }

    /**
     * Compares by reference against both the input and output port of each control, so a channel
     * counts as bound whichever list it sits in; an empty control list gives false.
     */
    private boolean hasBinding(Channel usbItem) {
        Iterator it = config.controls.iterator();
        MidiControl control;
        do {
            if (!it.hasNext()) {
                return false;
            }
            control = (MidiControl) it.next();
        } while (usbItem != control.getInputPort() && usbItem != control.getOutputPort());
        return true;
    }
}
