package app.graph.aggregate;

import app.model.BaseNode;

import java.util.Iterator;

/**
 * class represents a conglomerate or collection of bool nodes.
 * the node evaluates to true when at least half of its child nodes are true;
 * setting the node from outside sets all children to the same value
 */
public final class MajorityNode extends ListNode {
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // apply writes children with this node as sender, so those echoes do not trigger a recount
        // for each child.
        if (sender != this) {
            int numActive = 0;
            final int total = children.size();
            for (Iterator itr = children.iterator(); itr.hasNext(); ) {
                BaseNode child = (BaseNode) itr.next();
                if (((Boolean) child.getValue()).booleanValue()) {
                    ++numActive;
                }
            }
            // At least half must be true: 2 of 4 gives 0.5, which is true. With no children 0/0 is
            // NaN, and NaN >= 0.5 is false.
            setValue(((float)numActive / total) >= 0.5f, this);
        }
    }

    @Override
    protected final void apply(Object value) {
        final Boolean active = (Boolean) value;
        for (Iterator i = children.iterator(); i.hasNext();) {
            BaseNode child = (BaseNode) i.next();
            child.setValue(active, this);
        }
    }
    /**
     * setup class
     */
    public MajorityNode() {
      super(false);
    }
}
