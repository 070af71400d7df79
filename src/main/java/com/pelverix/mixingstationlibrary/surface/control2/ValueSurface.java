/*
 * A clickable label that carries an integer value and reports it to an IntValueListener. Touches
 * go to a LongPressHandler created with this surface for two callbacks and none for the third.
 * onValueChanged passes the stored value, not the incoming id, to listener.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Clickable {@link LabelSurface}
 */
public class ValueSurface extends LabelSurface implements IntValueListener {

    public int value;
    public IntValueListener listener;

    private final LongPressHandler touchHandler = new LongPressHandler(this, this, null);

    public ValueSurface(BaseSurface surface, String label, int value) {
        super(surface, label);
        this.value = value;
    }

    @Override
    protected final void onLayoutChanged() {
        // Runs on every relayout, including each setLabel, so any gesture held by the handler is
        // cancelled then as well.
        touchHandler.cancel();
        super.onLayoutChanged();
    }

    @Override
    public final boolean onDown(float x, float y) {
        // Always claims the press, even when hidden, unlike the toggle surfaces, which check
        // visible.
        touchHandler.start();
        return true;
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
    public void onDetach() {
        // Nothing to detach
    }

    @Override
    public void onValueChanged(int id) {
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }
}
