package app.graph.leaf;

import app.model.BaseNode;
import app.model.Node;
import app.model.ValueListener;
import app.net.codec.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * adapts a float source node as a boolean node:
 * true when the source value equals 1, setting it writes 1 or 0 to the source
 */
public final class BoolNode implements Node, ValueListener {
    /**
     * listeners registered on this node
     */
    protected List listeners;

    /**
     * No value is held here; every read and write goes through the source, which must hold a
     * Float.
     */
    private BaseNode source;

    /**
     * setup node from source value
     * @param source to adapt
     */
    public BoolNode(BaseNode source) {
        this.listeners = new ArrayList();
        this.source = source;
    }

    @Override
    public final void setValue(Object value, Object originator) {
        final Boolean boolValue = (Boolean) value;
        // Writes 1f or 0f, so the source must accept a Float.
        source.setValue(boolValue.booleanValue() ? 1f : 0f, originator);
    }

    @Override
    public final void onChange(Object sourceValue, Object sender, Object node) {
        final Object value = currentBool();
        for (Iterator itr = listeners.iterator(); itr.hasNext(); ) {
            final ValueListener listener = (ValueListener) itr.next();
            // The current boolean, not the previous one, goes in the first argument, along with
            // the original sender.
            listener.onChange(value, sender, null);
        }
    }

    @Override
    public final Object getValue() {
        return currentBool();
    }

    private Boolean currentBool() {
        // Exact equality: 0.5 or 0.999 read as false.
        final boolean currentValue = (((Float) source.getValue()).floatValue() == 1f);
        return currentValue;
    }

    @Override
    public final void addListener(ValueListener l, boolean priority) {
        // The node subscribes to the source only while it has listeners. Only the first add's
        // priority is used.
        if (listeners.size() == 0) {
            source.addListener(this, priority);
        }
        listeners.add(l);
    }

    @Override
    public final void removeListener(ValueListener l) {
        listeners.remove(l);
        // The last listener removed drops the subscription to the source.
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
