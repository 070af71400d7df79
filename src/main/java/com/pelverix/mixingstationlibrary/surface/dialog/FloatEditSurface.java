/*
 * Label surface that shows a bound float node through a Scale and opens editors from touch
 * gestures. Presses, drags and releases go to a LongPressHandler, which calls back into
 * onValueChanged or onIndex. onValueChanged opens a FaderDialog on the node. onIndex opens a text
 * dialog prefilled with the formatted value, whose Ok button writes back through
 * FloatEditOkListener. Callers set binding and converter directly. No code here registers this
 * surface on the binding, but onDetach removes it and clears both fields.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;
import app.text.filter.NumericCharFilter;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;

/**
 * Shows a dialog for editing float values
 */
public final class FloatEditSurface extends LabelSurface implements ValueListener, IntValueListener, IndexListener {
    /**
     * Built with this object in all three argument slots; the touch callbacks below only forward
     * to it.
     */
    private final LongPressHandler dragTracker = new LongPressHandler(this, this, this);
    /**
     * Title
     */
    public final String title;
    /**
     * Message
     */
    public String message = "";
    /**
     * Index listener
     */
    public IndexListener indexListener;
    /**
     * Integer listener
     */
    public IntValueListener intListener;
    /**
     * Binding
     */
    public Node binding;
    /**
     * Converter
     */
    public Scale converter;

    public FloatEditSurface(BaseSurface surface, String title) {
        super(surface, "");
        this.title = title;
    }

    @Override
    public void onDetach() {
        // The converter is cleared only together with a bound node, so a surface with a converter
        // but no binding keeps it.
        if (this.binding != null) {
            this.binding.removeListener(this);
            this.binding = null;
            this.converter = null;
        }
    }


    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Assumes the node value is a Float; any other type throws ClassCastException.
        applyValue((Float) value);
    }

    @Override
    public boolean onDown(float x, float y) {
        this.dragTracker.start();
        // Always reports the press as handled.
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
        this.dragTracker.onMove(x, y);
    }

    @Override
    public void onUp(float x, float y) {
        this.dragTracker.release();
    }

    public void applyValue(Float value) {
        // Without a converter the label keeps its last text. Otherwise the stored index is mapped
        // back to a display value with fromIndex and then formatted.
        if (this.converter != null) {

            Float xx = this.converter.fromIndex(value);
            String displayValue = this.converter.formatValue(xx);
            this.setLabel(displayValue);
        }
    }

    @Override
    public void onValueChanged(int value) {
        if (intListener != null) {
            // The chained listener is always told 0, not the received value, and runs even when no
            // node is bound.
            intListener.onValueChanged(0);
        }

        if (this.binding != null) {
            // Passes the same node and converter to the FaderDialog; a null converter is passed
            // through unchanged.
            new FaderDialog(surface.getContext(), this.title, this.binding, this.converter).show();
        }
    }

    @Override
    public void onIndex(int idx) {
        if (indexListener != null) {
            // As in onValueChanged, the chained listener gets 0 whether or not a node is bound.
            indexListener.onIndex(0);
        }

        if (this.binding == null) {
            return;
        }

        // Show dialog
        if (this.binding != null) {
            Context context = surface.getContext();
            final EditText input = new EditText(context);
            // The node stores an index; fromIndex turns it back into the shown value and
            // formatPrefix gives the prefill text. A null converter throws here.
            Float value = (Float) this.binding.getValue();
            String s = this.converter.formatPrefix(this.converter.fromIndex(value));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Only characters accepted by NumericCharFilter can be typed. The Ok listener later
            // reads a comma as a decimal point.
            input.setFilters(new InputFilter[]{CharacterFilter.create(new NumericCharFilter())});
            input.setText(s);
            input.setSelectAllOnFocus(true);
            builder.setTitle(this.title);
            builder.setMessage(this.message);
            // The Ok listener parses, clamps, snaps and writes the value, while cancelling only
            // hides the keyboard.
            builder.setPositiveButton("Ok", new FloatEditOkListener(this, input));
            builder.setOnCancelListener(new FloatEditCancelListener(this));
            builder.setView(input);
            builder.setCancelable(true);
            builder.show();
            // The keyboard is requested right after showing; both dialog listeners hide it again.
            DialogHelper.showKeyboard(surface.getContext());
        }
    }
}
