/*
 * Lets the user pick the input and output ports of a MidiControl from the device registry's port
 * lists. Two BaseNode indices back the two dropdowns. bind seeds them from the config's current
 * ports and subscribes to the registry. A change with a non-null sender reaches onChange, which
 * writes the chosen port names into the config and rebuilds its bindings. Registry add and remove
 * callbacks update the local lists, reload the dropdown names and reselect the config's port with
 * a null sender, so nothing is written back.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.midi;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.collections.ItemList;
import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.listeners.ItemListener;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

import java.util.List;

/**
 * Selects the input and output port of a midi binding
 */
public final class MidiRouteSurface extends BaseWidget implements ValueListener, ItemListener {

    private final TextLabel inputLabel;
    private final TextLabel outputLabel;
    private final DropdownSelectorView inputSelect;
    private final DropdownSelectorView outputSelect;
    private final BorderFrame background;
    private final BaseNode inputIndex;
    private final BaseNode outputIndex;
    /**
     * config and routing stay null until bind, and onChange and onDetach dereference them.
     */
    private MidiControl config;
    private DeviceRegistry routing;
    /**
     * These lists are taken from the registry in bind and then changed by the add and remove
     * callbacks below.
     */
    private ItemList inputs;
    private ItemList outputs;

    public MidiRouteSurface(BaseSurface surface) {
        super(surface, true, false);
        this.inputLabel = new TextLabel(this.surface, "Input:");
        this.outputLabel = new TextLabel(this.surface, "Output:");
        this.inputSelect = new DropdownSelectorView(this.surface);
        this.outputSelect = new DropdownSelectorView(this.surface);
        this.background = new BorderFrame();
        this.inputIndex = BaseNode.of(0);
        this.outputIndex = BaseNode.of(0);
    }

    public void bind(MidiControl config, DeviceRegistry routing) {
        this.routing = routing;
        this.config = config;
        this.inputs = routing.getInputs();
        this.outputs = routing.getOutputs();
        // The listeners are registered before seeding, so any notification from the seeding
        // setValue calls carries this as sender, and onChange handles it like a dropdown pick.
        this.inputIndex.addListener(this, false);
        this.outputIndex.addListener(this, false);

        Channel inputPort = config.getInputPort();
        Channel outputPort = config.getOutputPort();
        if (inputPort != null) {
            // A port missing from the list may give a negative index; onChange skips any index
            // outside the list.
            int index = this.inputs.indexOf(inputPort);
            this.inputIndex.setValue(index, this);
        } else {
            // With no port configured, the first entry is preselected; with an empty list the node
            // keeps its initial 0.
            if (this.inputs.size() > 0) {
                this.inputIndex.setValue(0, this);
            }
        }

        if (outputPort != null) {
            int index = this.outputs.indexOf(outputPort);
            this.outputIndex.setValue(index, this);
        } else {
            if (this.outputs.size() > 0) {
                this.outputIndex.setValue(0, this);
            }
        }

        String[] inputs = this.inputs.getNames();
        String[] outputs = this.outputs.getNames();
        this.inputSelect.setModelAndItems(this.inputIndex, inputs);
        this.outputSelect.setModelAndItems(this.outputIndex, outputs);
        // The registry subscription is made last and is removed again in onDetach.
        routing.addListener(this);
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // A non-null sender marks a change made from the dropdowns, which is written to the
        // binding. The refresh methods pass null, so a registry change does not write back.
        if (sender != null) {
            /* Value changed */
            int inputIndex = (Integer) this.inputIndex.getValue();
            int outputIndex = (Integer) this.outputIndex.getValue();
            List<Channel> inputs = this.routing.getInputs();
            List<Channel> outputs = this.routing.getOutputs();

            // Each side is range-checked on its own, so an invalid index keeps that side's
            // previous port in the config while the other side can still change.
            if (inputIndex >= 0 && inputIndex < inputs.size()) {
                this.config.setInputDeviceSerialNr(((Channel) this.inputs.get(inputIndex)).name);
            }

            if (outputIndex >= 0 && outputIndex < outputs.size()) {
                this.config.setOutputDeviceSerialNr(((Channel) this.outputs.get(outputIndex)).name);
            }
            // The bindings are rebuilt from the registry's current lists after every accepted
            // change, even if neither name moved.
            config.updateBindings(inputs, outputs);
        }
    }

    @Override
    public void onDetach() {
        this.routing.removeListener(this);
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

    @Override
    protected void onLayoutChanged() {
        float x = this.left;
        float y = this.top;
        float gap = Dimens.padding;
        x += gap;
        y += gap;
        float h = this.height - (gap * 2.0F);
        this.background.setSize(this.left, this.top, this.width, this.height);
        // Two fixed-width labels and two equal dropdowns share the width, with six gaps. For
        // example, with width 800, labelWidth 100 and gap 8, w = (800 - 200 - 48) / 2 = 276, and
        // the output dropdown ends at left + 792, one gap from the right edge.
        float w = (this.width - Dimens.labelWidth * 2.0F - 6.0F * gap) / 2.0F;
        this.inputLabel.layout(x, y, Dimens.labelWidth, h);
        x += (gap + Dimens.labelWidth);
        this.inputSelect.layout(x, y, w, h);
        // A double gap separates the input pair from the output pair.
        x += (gap * 2.0F + w);
        this.outputLabel.layout(x, y, Dimens.labelWidth, h);
        x += (gap + Dimens.labelWidth);
        this.outputSelect.layout(x, y, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        this.inputSelect.onTouchEvent(e);
        this.outputSelect.onTouchEvent(e);
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        this.background.drawBorder(canvas);
        this.inputLabel.draw(canvas);
        this.inputSelect.draw(canvas);
        this.outputLabel.draw(canvas);
        this.outputSelect.draw(canvas);
    }

    /**
     * Called once an input has been added
     *
     * @param channel channel
     */
    @Override
    public void onInputAdded(Channel channel) {
        // Adding shifts later entries, so the refresh that follows reselects by port rather than
        // keeping the old position.
        this.inputs.add(channel);
        this.refreshInputs();
    }

    /**
     * Called once an input has been removed
     *
     * @param channel channel
     */
    @Override
    public void onInputRemoved(Channel channel) {
        this.inputs.removeItem(channel);
        this.refreshInputs();
    }

    /**
     * Called once an output has been added
     *
     * @param channel channel
     */
    @Override
    public void onOutputAdded(Channel channel) {
        this.outputs.add(channel);
        this.refreshOutputs();
    }

    /**
     * Called once an output has been removed
     *
     * @param channel channel
     */
    @Override
    public void onOutputRemoved(Channel channel) {
        this.outputs.removeItem(channel);
        this.refreshOutputs();
    }

    private void refreshInputs() {
        // The selection is found again from the config's port after the list changes. For example,
        // if the port sat at position 2 and entry 0 was removed, the index becomes 1. The null
        // sender keeps onChange from writing back. With no port configured, the index is left as
        // it was and may now point at a different name.
        Channel inputPort = this.config.getInputPort();
        String[] inputs = this.inputs.getNames();
        this.inputSelect.setItems(inputs);
        if (inputPort != null) {
            int index = this.inputs.indexOf(inputPort);
            this.inputIndex.setValue(index, null);
        }
    }

    private void refreshOutputs() {
        Channel outputPort = this.config.getOutputPort();
        String[] outputs = this.outputs.getNames();
        this.outputSelect.setItems(outputs);
        if (outputPort != null) {
            int index = this.outputs.indexOf(outputPort);
            this.outputIndex.setValue(index, null);
        }
    }
}
