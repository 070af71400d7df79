/*
 * Base for MIDI mapping controls. It filters events from one bound input channel by event type,
 * channel and parameters, turns each match into a single value for the subclass's onValue, and
 * sends state back through one bound output channel. Input and output devices are picked by
 * comparing device names with stored serial strings, attached through onInputAdded and
 * onOutputAdded, and reported to registered ItemListeners. The control also owns an ordered list
 * of actions, loaded from and saved to a ConfigNode together with the filter settings. Adding or
 * replacing an action calls trigger so the output reflects it.
 */
package com.pelverix.mixingstationlibrary.midi;

import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;
import com.pelverix.mixingstationlibrary.data.action.Refreshable;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.actiongroup.ActionGroup;
import com.pelverix.mixingstationlibrary.data.parameters.ParameterFactory;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.listeners.ControlListener;
import com.pelverix.mixingstationlibrary.listeners.ItemListener;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MappingSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

import java.util.ArrayList;
import java.util.List;

public abstract class MidiControl implements ElementSource, ItemListener, ControlListener, ActionRegistry, Refreshable {
    public String name = "";
    /**
     * Midi event type
     */
    public int eventType = 0;

    /**
     * Filtered channel
     */
    public int channel = -1;

    /**
     * Filtered param A (E.g. control id)
     */
    public int paramA = -1;

    /**
     * Filtered param B (E.g. input value)
     */
    public int paramB = -1;

    /**
     * Control value from @{@link #paramA} or @{@link #paramB}
     */
    public int valueSource = 1;

    /**
     * type selects the subclass in create; outputMode is read by the subclasses.
     */
    public int type;
    public int outputMode;

    /**
     * Raw list, guarded by synchronizing on the list itself in every add, remove and notification
     * loop.
     */
    protected final List listeners = new ArrayList();
    protected Channel inputPort;
    protected Channel outputPort;
    protected String inputDeviceSerialNr = "";
    protected String outputDeviceSerialNr = "";
    protected final ActionGroup actions = new ActionGroup();

    /**
     * A missing or unknown type yields null, so callers must check the result.
     */
    public static MidiControl create(ConfigNode root, MixService mixService) {
        switch (root.getInt("type", -1)) {
            case 0:
                return new FaderControl(root, mixService);
            case 1:
                return new RotaryControl(root, mixService);
            case 2:
                return new ButtonInput(root, mixService);
            default:
                return null;
        }
    }

    public MidiControl() {
    }

    public MidiControl(ConfigNode root, MixService mixService) {
        name = root.getString("name", name);
        type = root.getInt("type", type);
        outputMode = root.getInt("outputMode", outputMode);
        eventType = root.getInt("eventType", eventType);
        channel = root.getInt("channel", channel);
        paramA = root.getInt("paramA", paramA);
        paramB = root.getInt("paramB", paramB);
        valueSource = root.getInt("valueSource", valueSource);
        inputDeviceSerialNr = root.getString("inputDeviceSerialNr", inputDeviceSerialNr);
        outputDeviceSerialNr = root.getString("outputDeviceSerialNr", outputDeviceSerialNr);

        // Loading stops at the first entry ParameterFactory cannot build, so later entries are
        // skipped. Each built action is bound to the service and appended through indexOf, which
        // also calls trigger.
        for (ConfigNode config : (List<ConfigNode>) root.getList("actions")) {
            MixAction item = ParameterFactory.fromConfig(config);
            if (item == null) {
                break;
            }
            item.bind(mixService);
            indexOf(item);
        }
    }

    protected abstract void writeConfig(ConfigNode root);

    /**
     * A different non-empty serial first detaches the current input through onInputRemoved.
     * Listeners are told of the removal, and a later onInputAdded can then attach a device with
     * the new name.
     */
    public final void setInputDeviceSerialNr(String nr) {
        if (nr == null || nr.equals("")) {
            inputDeviceSerialNr = "";
        } else if (!nr.equals(inputDeviceSerialNr)) {
            if (inputPort != null) {
                onInputRemoved(inputPort);
            }
            inputDeviceSerialNr = nr;
        }
    }

    /**
     * Follows the same rules as setInputDeviceSerialNr, but for the output side.
     */
    public final void setOutputDeviceSerialNr(String nr) {
        if (nr == null || nr.equals("")) {
            outputDeviceSerialNr = "";
        } else if (!nr.equals(outputDeviceSerialNr)) {
            if (outputPort != null) {
                onOutputRemoved(outputPort);
            }
            outputDeviceSerialNr = nr;
        }
    }

    public final Channel getInputPort() {
        return inputPort;
    }

    public final Channel getOutputPort() {
        return outputPort;
    }

    @Override
    public final ConfigNode getElement() {
        ConfigNode root = new ConfigNode();
        root.put("name", name);
        root.put("type", type);
        root.put("outputMode", outputMode);
        root.put("eventType", eventType);
        root.put("channel", channel);
        root.put("paramA", paramA);
        root.put("paramB", paramB);
        root.put("valueSource", valueSource);
        root.put("inputDeviceSerialNr", inputDeviceSerialNr);
        root.put("outputDeviceSerialNr", outputDeviceSerialNr);

        JsonArray actionsDef = new JsonArray();
        for (MixAction action : (Iterable<MixAction>) actions) {
            actionsDef.add(action.getElement());
        }
        root.put("actions", actionsDef);

        writeConfig(root);

        return root;
    }

    public final void addListener(ItemListener inputListener) {
        synchronized (listeners) {
            listeners.add(inputListener);
        }
    }

    public final void removeListener(ItemListener itemListener) {
        synchronized (listeners) {
            listeners.remove(itemListener);
        }
    }

    /**
     * Each callback tags its event with the number that matches() compares against eventType:
     * changes 1, releases 0, presses 2 and plain values 3.
     */
    @Override
    public final void onControlChanged(int channel, int controlId, int value) {
        if (matches(1, channel, controlId, value)) {
            dispatch(controlId, value);
        }
    }

    @Override
    public final void onControlReleased(int channel, int controlId, int value) {
        if (matches(0, channel, controlId, value)) {
            dispatch(controlId, value);
        }
    }

    @Override
    public final void onControlPressed(int channel, int controlId, int value) {
        if (matches(2, channel, controlId, value)) {
            dispatch(controlId, value);
        }
    }

    @Override
    public final void onValueChanged(int channel, int value) {
        // The incoming value is passed as paramA here. With valueSource 0 it reaches onValue,
        // while valueSource 1 delivers -1.
        if (matches(3, channel, value, -1)) {
            dispatch(value, -1);
        }
    }

    @Override
    public final void refresh() {
        trigger();
    }

    /**
     * Binds at most the first input and the first output whose names match the stored serials.
     */
    public final void updateBindings(List inputs, List outputs) {
        for (Channel device : (List<Channel>) inputs) {
            if (isInputMatch(device)) {
                onInputAdded(device);
                break;
            }
        }
        for (Channel output : (List<Channel>) outputs) {
            if (isOutputMatch(output)) {
                onOutputAdded(output);
                break;
            }
        }
    }

    @Override
    public final void onInputAdded(Channel device) {
        // Re-adding the bound device, or adding one with a non-matching name, does nothing.
        // Otherwise the old input is detached and its listeners told before the new device is
        // registered.
        if (inputPort == device || !isInputMatch(device)) {
            return;
        }
        if (this.inputPort != null) {
            onInputRemoved(this.inputPort);
        }
        this.inputPort = device;
        this.inputPort.addListener(this);
        synchronized (listeners) {
            for (ItemListener listener : (List<ItemListener>) listeners) {
                listener.onInputAdded(device);
            }
        }
    }


    @Override
    public final void onOutputAdded(Channel device) {
        if (outputPort != device && isOutputMatch(device)) {
            if (this.outputPort != null) {
                onOutputRemoved(this.outputPort);
            }
            this.outputPort = device;
            synchronized (listeners) {
                for (ItemListener listener : (List<ItemListener>) listeners) {
                    listener.onOutputAdded(device);
                }
            }
            // Sends the current state to the new output at once.
            trigger();
        }
    }

    @Override
    public final void onInputRemoved(Channel device) {
        if (inputPort == device) {
            disconnectInput();
            synchronized (listeners) {
                for (ItemListener listener : (List<ItemListener>) listeners) {
                    listener.onInputRemoved(device);
                }
            }
        }
    }

    @Override
    public final void onOutputRemoved(Channel device) {
        if (outputPort == device) {
            // Only the reference is dropped, because onOutputAdded registers no listener on output
            // devices.
            outputPort = null;
            synchronized (listeners) {
                for (ItemListener listener : (List<ItemListener>) listeners) {
                    listener.onOutputRemoved(device);
                }
            }
        }
    }

    @Override
    public final List getAll() {
        // Returns the live action group itself, not a copy.
        return actions;
    }

    @Override
    public final MixAction getAt(int index) {
        return (MixAction) actions.get(index);
    }

    @Override
    public final int indexOf(MixAction item) {
        // Despite its name, this appends the action. It sets the parent, calls trigger and returns
        // the new last index, for example 2 when two actions already exist.
        actions.add(item);
        item.parent = this;
        trigger();
        return actions.size() - 1;
    }

    @Override
    public final void insertAt(MixAction item, int index) {
        // Replaces the action at the given index
        MixAction action = (MixAction) actions.get(index);
        // Replacing an action with itself does nothing. Otherwise the old action's controller is
        // reset and its parent cleared before the new action takes the slot.
        if (action != item) {
            action.resetController();
            action.parent = null;

            actions.set(index, item);
            item.parent = this;

            trigger();
        }
    }

    public final void removeAction(int index) {
        // Unlike indexOf and insertAt, removing an action does not call trigger.
        MixAction action = (MixAction) actions.remove(index);
        action.resetController();
        action.parent = null;
    }

    @Override
    public final void clear() {
        // Detaches the input and output without notifying listeners and resets every action's
        // controller; the action list itself is kept.
        disconnectInput();
        outputPort = null;
        for (Object action : actions) {
            MixAction item = (MixAction) action;
            item.resetController();
        }
    }

    private void dispatch(int controlId, int value) {
        // valueSource 0 reports the control id as the value and 1 reports the value itself; any
        // other setting throws.
        switch (valueSource) {
            case 0:
                onValue(controlId);
                break;

            case 1:
                onValue(value);
                break;

            default:
                throw new RuntimeException("No source specified");
        }
    }

    protected final void sendMidi(int type1, int channel1, int paramA1, int paramB1) {
        // Nothing is sent without an output, a channel or a paramA. The channel is masked to its
        // low four bits and ORed into the MIDI status byte.
        if (outputPort == null || channel1 == -1 || paramA1 == -1) {
            return;
        }
        switch (type1) {
            // Types 0, 1 and 2 send note-on (0x90), note-off (0x80) and control change (0xB0), and
            // only when paramB1 is set. The first sendBytes argument equals the status byte's high
            // nibble.
            case 0:
                if (paramB1 != -1) {
                    outputPort.sendBytes(9, (channel1 & 15) | 144, paramA1, paramB1);
                    break;
                }
                break;
            case 1:
                if (paramB1 != -1) {
                    outputPort.sendBytes(8, (channel1 & 15) | 128, paramA1, paramB1);
                    break;
                }
                break;
            case 2:
                if (paramB1 != -1) {
                    outputPort.sendBytes(11, (channel1 & 15) | 176, paramA1, paramB1);
                    break;
                }
                break;
            case 3:
                // Pitch bend (0xE0) carries paramA1 as a 14-bit value split into a low and a high
                // 7-bit byte, so 8192 is sent as 0 and 64.
                outputPort.sendBytes(14, (channel1 & 15) | 224, paramA1 & 127, (paramA1 >> 7) & 127);
                break;
        }
    }

    /**
     * Types 0 to 2 carry 7-bit data and type 3 carries 14-bit data; any other type returns 0.
     */
    protected final int getMaxValue() {
        switch (eventType) {
            case 0:
            case 1:
            case 2:
                return 127;

            case 3:
                return 16383;

            default:
                return 0;
        }
    }

    /**
     * Returns true, if the given event type matches this control
     */
    private boolean matches(int eventType, int channel, int paramA, int paramB) {
        // On/off, also listen for the other event
        if (this.eventType == 4 && (eventType == 0 || eventType == 1)) {
            return matchesFilter(channel, paramA, paramB);
        }
        if (this.eventType == eventType) {
            return matchesFilter(channel, paramA, paramB);
        }
        return false;
    }

    /**
     * Returns true if the given channel and params match the filter.
     */
    private boolean matchesFilter(int channel, int paramA, int paramB) {
        // A -1 in a filter field matches anything. The paramA filter is also skipped when
        // valueSource is 0, and the paramB filter when it is 1. Example: channel -1, paramA 7 and
        // valueSource 1 accept channel 3, id 7, value 100, and onValue receives 100.
        return (this.channel == -1 || this.channel == channel)
                && (this.paramA == -1 || this.paramA == paramA || valueSource == 0)
                && (this.paramB == -1 || this.paramB == paramB || valueSource == 1);
    }

    //UTIL

    private boolean isInputMatch(Channel device) {
        // Exact, case-sensitive comparison of the device name with the stored serial.
        return device.name.equals(inputDeviceSerialNr);
    }

    private boolean isOutputMatch(Channel device) {
        return device.name.equals(outputDeviceSerialNr);
    }

    /**
     * Unregisters from the input device without notifying listeners; callers that need listeners
     * told go through onInputRemoved.
     */
    private void disconnectInput() {
        if (inputPort != null) {
            inputPort.removeListener(this);
            inputPort = null;
        }
    }

    public abstract MappingSurface createView(BaseSurface frontend);

    public abstract void trigger();

    protected abstract void onValue(int value);
}
