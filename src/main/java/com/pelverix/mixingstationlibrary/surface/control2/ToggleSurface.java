/*
 * A labelled toggle bound to a boolean node; the node's value lights the label, and inverted
 * reverses the display. Touches go to a LongPressHandler that calls back into this object.
 * onValueChanged flips the node for non-latched toggles and notifies clickListener, while onIndex
 * notifies releaseListener and flips the node for latched toggles. attachState registers the
 * listener and can also show or hide the widget.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import app.model.Node;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Latched or one-shot toggle surface
 */
public class ToggleSurface extends LabelSurface implements ValueListener, IntValueListener, IndexListener {

    public boolean latched;
    public IntValueListener clickListener;
    public IndexListener releaseListener;
    /**
     * Sent to clickListener and releaseListener in place of the id or index received from the
     * handler.
     */
    public int index;
    public Node state;
    public boolean disabled = false;
    /**
     * Affects only the display; the node keeps its real value and toggles the same way.
     */
    public boolean inverted = false;
    public final LongPressHandler touchHandler = new LongPressHandler(this, this, this);

    public ToggleSurface(BaseSurface surface, String label) {
        super(surface, label);
    }

    /**
     * Binds this surface to the given state
     *
     * @param state     State to observe
     * @param show      Whether we should set the "visible" attribute
     * @param immediate Passed to the state when registering this listener
     */
    public final void attachState(Node state, boolean show, boolean immediate) {
        // With a null state and show false nothing changes, including any earlier binding.
        if (state != null) {
            if (show) {
                visible = true;
            }
            this.state = state;
            state.addListener(this, immediate);
            // The node must hold a Boolean, since it is cast here and in onChange.
            applyValue((Boolean) state.getValue());
        } else {
            if (show) {
                visible = false;
            }
        }
    }

    @Override
    public void onDetach() {
        if (state != null) {
            state.removeListener(this);
            state = null;
        }
    }

    public void applyValue(Boolean value) {
        // Example: with inverted true, a node value of true dims the label.
        if (inverted) {
            setActive(!value);
        } else {
            setActive(value);
        }
    }

    @Override
    public final boolean onDown(float x, float y) {
        if (visible) {
            touchHandler.start();
            return true;
        }
        return false;
    }

    @Override
    public final void onUp(float x, float y) {
        touchHandler.release();
    }

    @Override
    public final void onDrag(float x, float y) {
        touchHandler.onMove(x, y);
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        applyValue((Boolean) value);
    }

    @Override
    public final void onValueChanged(int id) {
        // A disabled or unbound toggle still notifies clickListener.
        if (state != null && !latched && !disabled) {
            state.setValue(!(Boolean) state.getValue(), this);
        }
        if (clickListener != null) {
            clickListener.onValueChanged(this.index);
        }
    }

    @Override
    public final void onIndex(int index) {
        if (releaseListener != null) {
            releaseListener.onIndex(this.index);
        }
        if (state != null && latched && !disabled) {
            // Same negation as in onValueChanged, written with an explicit Boolean.valueOf; true
            // becomes false.
            state.setValue(Boolean.valueOf(!(Boolean) state.getValue()), this);
        }
    }


}
