package app.graph.aggregate;

import app.model.BaseNode;
import app.scale.Scale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * class represents a conglomerate or collection of float nodes.
 * the node's value is the average of its children; each child keeps
 * a weight relative to that average, so setting the parent scales
 * all children proportionally (e.g. halving the parent halves every child)
 */
public final class AverageNode extends ListNode {
    /**
     * the calculated minimum across all child nodes
     */
    public float min = 0f;

    /**
     * the calculated maximum across all child nodes
     */
    public float max = 0f;

    /**
     * each child node's value relative to the current average
     */
    private final List weights = new ArrayList();

    /**
     * bounding scale for float data
     */
    private final Scale scaler;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        if (sender != this) {
            // average the values of all contributors
            final int total = children.size();
            float newValue = 0f;
            for (Iterator itr = children.iterator(); itr.hasNext(); ) {
                BaseNode child = (BaseNode) itr.next();
                newValue += ((Float) child.getValue()).floatValue();
            }
            // set value, min and max
            if (total > 0) {
                newValue /= total;
            }
            // Bounds are updated before setValue so listeners already see the current min and max.
            updateBounds();
            setValue(newValue, this);

            // update weight of each child node relative to the average
            final float divisor = Math.max(0.00001f, newValue);
            for (int i = 0; i < total; ++i) {
                final BaseNode child = (BaseNode)children.get(i);
                final float childValue = Math.max(0.00001f, ((Float) child.getValue()).floatValue());
                // weights is index-aligned with children. addChild appends its slot before
                // super.addChild triggers this method.
                weights.set(i, childValue / divisor);
            }
        }
    }
    @Override
    protected final void apply(Object value) {
        final Float parentValue = (Float) value;
        // distribute changes in parent to children based on weights calculated from last change
        for (int i = 0, total = children.size(); i < total; ++i) {
            // With weights 0.5 and 1.5, setting the parent to 0.2 gives children 0.1 and 0.3, each
            // passed through Scale.clamp01.
            final float newChildValue = parentValue.floatValue() * ((Float) weights.get(i)).floatValue();
            final BaseNode child = (BaseNode) children.get(i);
            // The source is this node, so the children's echoes skip recalculation and the weights
            // keep their proportions.
            child.setValue(Scale.clamp01(newChildValue), this);
        }
        updateBounds();
    }
    /**
     * construct node
     *
     * @param s Scaler range clamper
     */
    public AverageNode(Scale s) {
        super(0f);
        scaler = s;
    }
    @Override
    public final void addChild(BaseNode n) {
        if (n != null) {
            // The slot must exist before super.addChild, because that call runs onChange, which
            // sets weights by index.
            weights.add(0f);
            super.addChild(n);
        }
    }
    @Override
    public final void clear() {
        super.clear();
        weights.clear();
    }

    private void updateBounds () {
        // starts from the largest int value, as a float
        float lMin = 2.1474836E09F;
        // Max starts at 0, so it never reports below 0. With no children, min stays at the start
        // value and max at 0.
        float lMax = 0f;
        for (Iterator nodeIterator = children.iterator(); nodeIterator.hasNext();) {
            final float v =  ((Float) ((BaseNode) nodeIterator.next()).getValue()).floatValue();
            lMin = (v < lMin ? v: lMin);
            lMax = (v > lMax ? v: lMax);
        }
        min = lMin;
        max = lMax;
    }
}
