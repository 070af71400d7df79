/*
 * Presents an int source node as a boolean node that reads true when the source equals onValue. It
 * stores no value of its own: reads and change notifications recompute the match from the source,
 * and writing true stores onValue into the source. It subscribes to the source when its first
 * listener is added and unsubscribes when the last one is removed.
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
 * adapts an int source node as a boolean node that is true when the source equals a given value
 */
public final class EqualsNode implements Node, ValueListener {
    private BaseNode source;

    /**
     * listeners registered on this node
     */
    protected final List listeners;

    private boolean hasOffValue = false;

    private int offValue;

    private final int onValue;

    public EqualsNode(BaseNode source, int onValue) {
        this.listeners = new ArrayList();
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public final void setValue(Object value, Object origin) {
        final Boolean boolValue = (Boolean) value;
        // Writing false stores offValue only when hasOffValue is set; otherwise the source is left
        // unchanged.
        if (boolValue.booleanValue()) {
            source.setValue(onValue, origin);
        } else {
            if (hasOffValue) {
                source.setValue(offValue, origin);
            }
        }
    }

    @Override
    public final void onChange(Object sourceValue, Object sender, Object node) {
        // The match is recomputed from the source rather than taken from sourceValue, so the
        // source's value must be an Integer.
        final Object value = currentEquals();
        for (Iterator itr = listeners.iterator(); itr.hasNext(); ) {
            final ValueListener listener = (ValueListener) itr.next();
            // The current match result goes in the first argument, with the original sender passed
            // on.
            listener.onChange(value, sender, null);
        }
    }

    @Override
    public final Object getValue() {
        return currentEquals();
    }

    private Boolean currentEquals() {
        // With onValue 3, a source value of 3 gives true and a source value of 4 gives false.
        final boolean currentValue = (((Integer) source.getValue()).intValue() == onValue);
        return currentValue;
    }

    @Override
    public final void addListener(ValueListener l, boolean priority) {
        // Only the first listener's priority is used for the source subscription; later priorities
        // are ignored.
        if (listeners.size() == 0) {
            source.addListener(this, priority);
        }
        listeners.add(l);
    }

    @Override
    public final void removeListener(ValueListener l) {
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
        return null;
    }

    @Override
    public final void handleEvent(Property message) {
    }
}
