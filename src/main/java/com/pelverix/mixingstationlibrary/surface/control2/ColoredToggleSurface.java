/*
 * A colored on/off button bound to a boolean node: the node's value sets active and so the fill
 * color, and touches flip the node. Touch input goes to a LongPressHandler built with this surface
 * for all of its callbacks. The latched flag decides which callback flips the node: onValueChanged
 * when false, onIndex when true. onIndex also reports listenerId to releaseListener. attachSource
 * registers the listener and shows the widget, while a null source hides it.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import android.graphics.Paint;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Colored button which can be toggled on/off
 */
public class ColoredToggleSurface extends ColoredLabelSurface implements ValueListener, IntValueListener, IndexListener {

    /**
     * Reported to releaseListener in place of the index the handler delivers.
     */
    public int listenerId;
    public IndexListener releaseListener;
    public boolean latched;
    /**
     * When true, neither callback changes the node, though releaseListener is still notified.
     */
    public boolean disabled = false;
    protected BaseNode stateSource;
    private final LongPressHandler touchHandler = new LongPressHandler(this, this, this);

    public ColoredToggleSurface(BaseSurface surface, String label, Paint fillActive, Paint fillInactive) {
        super(surface, label, fillActive, fillInactive);
    }

    public final BaseNode getStateSource() {
        return stateSource;
    }

    /**
     * Binds this surface to the given source
     *
     * @param source Source to observe
     */
    public final void attachSource(BaseNode source) {
        attachSource(source, true);
    }

    /**
     * Binds this surface to the given source
     *
     * @param source    Source to observe
     * @param immediate Passed to the source when registering this listener
     */
    public final void attachSource(BaseNode source, boolean immediate) {
        // A null source hides the button but keeps any earlier stateSource and its listener
        // registration.
        if (source != null) {
            stateSource = source;
            visible = true;
            source.addListener(this, immediate);
            // The node must hold a Boolean, since it is cast here and in onChange; its current
            // value is applied at once.
            applyValue((Boolean) source.getValue(), null, null);
        } else {
            visible = false;
        }
    }

    @Override
    public void onDetach() {
        if (stateSource != null) {
            stateSource.removeListener(this);
            stateSource = null;
        }
    }

    public void applyValue(Boolean value, Object sender, Object e1) {
        active = value;
        invalidate();
    }

    @Override
    public final boolean onDown(float x, float y) {
        // A hidden button returns false so the press is not claimed.
        if (visible) {
            touchHandler.start();
            return true;
        }
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
        touchHandler.onMove(x, y);
    }

    @Override
    public final void onUp(float x, float y) {
        touchHandler.release();
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        applyValue((Boolean) value, sender, node);
    }

    @Override
    public final void onValueChanged(int id) {
        if (!disabled && stateSource != null) {
            if (!latched) {
                // Reads the current value and writes its negation with this surface as sender; for
                // example false becomes true.
                stateSource.setValue(!(Boolean) stateSource.getValue(), this);
            }
        }
    }

    @Override
    public final void onIndex(int index) {
        // The release listener is notified before any toggle, even when the button is disabled or
        // unbound.
        if (releaseListener != null) {
            releaseListener.onIndex(listenerId);
        }
        if (!disabled && stateSource != null) {
            if (latched) {
                stateSource.setValue(!(Boolean) stateSource.getValue(), this);
            }
        }
    }

}
