package app.graph.aggregate;

import app.model.BaseNode;
import app.model.ValueListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * parent node models combining properties of its children into a single entity.  e.g a list of bools into a single bool, a list of floats into a single float etc..
 */
public abstract class ListNode extends BaseNode implements ValueListener {
    /**
     * underlying list of nodes contributing to parent
     */
    protected final List children;

    /**
     * setup
     *
     * @param defaultValue initial value for node
     */
    public ListNode(Object defaultValue) {
        // Children are added later through addChild, so the value set here stands until the first
        // child is added.
        super(defaultValue);
        children = new ArrayList();
    }

    /**
     * explicitly allow change notification from nodes in entity (may be overridden if more complex processing required)
     *
     * @param node node to add to list
     */
    public void addChild(BaseNode node) {
        if (node != null) {
            children.add(node);
            // The parent listens to each child so that any change in a child recomputes the
            // aggregate.
            node.addListener(this, false);
            // Recompute at once. A null source is never this node, so derived onChange runs in
            // full.
            onChange(null, null, null);
        }
    }

    /**
     * explicitly disallow change notification from a node in entity (may be overridden if more complex processing required)
     *
     * @param i node index to remove from list
     */
    public final void removeChild(int i) {
        // Indexes past the end are ignored and nothing changes.
        if (i < children.size()) {
            BaseNode toRemove = (BaseNode) children.get(i);
            toRemove.removeListener(this);
            children.remove(i);
            onChange(null, null, null);
        }
    }

    /**
     * remove all child nodes
     */
    public void clear() {
        for (Iterator itr = children.iterator(); itr.hasNext(); ) {
            ((BaseNode) itr.next()).removeListener(this);
        }
        // Unlike removeChild, no recompute follows, so the value keeps its last aggregate.
        children.clear();
    }

    @Override
    public final void setValue(Object value, Object source) {
        // A value computed by this node from its children has source == this and must not be
        // pushed back down. Only outside changes reach apply.
        if (source != this) {
            apply(value);
        }
        // The value is stored after the children are updated, and listeners are told last.
        this.value = value;
        notifyListeners(source);
    }

    /**
     * implemented by derived source to apply incoming change to child nodes
     */
    protected abstract void apply(Object value);
}
