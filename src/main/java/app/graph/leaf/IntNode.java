/*
 * Presents an int source node as a float node: reads widen the source Integer to a Float, and
 * writes narrow the incoming Float back to an Integer in the source. It keeps no value of its own.
 * It registers with the source only while it has at least one listener, and forwards each source
 * change with the original sender.
 */
package app.graph.leaf;

import app.model.BaseNode;
import app.model.Node;
import app.model.ValueListener;
import app.net.codec.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * adapts an int source node as a float node
 */
public final class IntNode implements Node, ValueListener {
    /**
     * listeners registered on this node
     */
    protected final List listeners;

    private BaseNode source;

    /**
     * setup node from source value
     * @param source to adapt
     */
    public IntNode(BaseNode source) {
        listeners = new ArrayList();
        this.source = source;
    }

    @Override
    public final void setValue(Object value, Object originator) {
        final Float floatValue = (Float) value;
        // The cast truncates toward zero, so 2.9 stores 2 and -2.9 stores -2; NaN stores 0, and
        // out-of-range values clamp to the int limits.
        source.setValue(Integer.valueOf((int) floatValue.floatValue()), originator);
    }

    @Override
    public final void onChange(Object sourceValue, Object sender, Object node) {
        final Object value = currentFloat();
        for (Iterator itr = listeners.iterator(); itr.hasNext(); ) {
            final ValueListener listener = (ValueListener) itr.next();
            // The current value goes in the first argument, with the original sender passed on.
            listener.onChange(value, sender, null);
        }
    }

    @Override
    public final Object getValue() {
        return currentFloat();
    }

    private Float currentFloat() {
        // Ints beyond 2^24 may round, e.g. 16777217 reads as 16777216.0.
        final float currentValue = (float) ((Integer) source.getValue()).intValue();
        return currentValue;
    }

    @Override
    public final void addListener(ValueListener l, boolean priority) {
        if (listeners.size() == 0) {
            source.addListener(this, priority);
        }
        listeners.add(l);
    }

    @Override
    public final void removeListener(ValueListener l) {
        // List.remove drops one occurrence, so a listener added twice must be removed twice before
        // the source subscription ends.
        listeners.remove(l);
        if (listeners.size() == 0) {
            source.removeListener(this);
        }
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final byte[] getModelBytes() {
        return new byte[] {};
    }

    @Override
    public final void handleEvent(Property message) {
    }
}
