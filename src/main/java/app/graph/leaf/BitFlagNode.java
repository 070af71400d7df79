package app.graph.leaf;

import app.model.BaseNode;
import app.model.Node;
import app.model.ValueListener;
import app.net.codec.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * adapts a single bit of an int source node as a boolean node
 */
public final class BitFlagNode implements Node, ValueListener {
    /**
     * listeners registered on this node
     */
    protected List listeners;

    /**
     * The source must hold an Integer; only one bit of it is read or written.
     */
    private BaseNode source;

    /**
     * Java uses only the low five bits of a shift count, so bit 32 acts as bit 0. Bit 31 is the
     * sign bit.
     */
    private int bit;

    /**
     * setup node from source value
     * @param source to adapt
     * @param bit index of node in source value to treat as boolean
     */
    public BitFlagNode(BaseNode source, int bit) {
        this.listeners = new ArrayList();
        this.source = source;
        this.bit = bit;
    }

    @Override
    public final void setValue(Object value, Object originator) {
        final Boolean boolValue = (Boolean) value;
        if (boolValue.booleanValue()) {
            // Read-modify-write keeps the other bits. Setting bit 1 of 5 (101) gives 7.
            source.setValue(((Integer) source.getValue()).intValue() | (1 << bit), originator);
        } else {
            // Clearing bit 0 of 7 (111) gives 6.
            source.setValue(((Integer) source.getValue()).intValue() & ~(1 << bit), originator);
        }
    }

    @Override
    public final void onChange(Object sourceValue, Object sender, Object node) {
        final Object value = currentBit();
        for (Iterator itr = listeners.iterator(); itr.hasNext(); ) {
            final ValueListener listener = (ValueListener) itr.next();
            // The current bit state goes in the first argument, with the original sender passed
            // on.
            listener.onChange(value, sender, null);
        }
    }

    @Override
    public final Object getValue() {
        return currentBit();
    }

    private Boolean currentBit() {
        // True whenever the bit is set, regardless of the other bits.
        final boolean currentValue = (((Integer) source.getValue()).intValue() & (1 << bit)) != 0;
        return currentValue;
    }

    @Override
    public final void addListener(ValueListener l, boolean priority) {
        // The node subscribes to the source on the first listener and drops it after the last.
        // Priority comes from the first add.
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
