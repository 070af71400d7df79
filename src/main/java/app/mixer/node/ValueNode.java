/*
 * Abstract node with mode, attack, hold, range, release and threshold parameters, a sideChain, a
 * bounded meter level and two value holders; subclasses supply labels, and update does nothing
 * unless overridden.
 */
package app.mixer.node;

import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.model.ValueHolder;

public abstract class ValueNode implements Updatable {
    public BaseNode mode;
    public BaseNode attack;
    public BaseNode hold;
    public BaseNode keySource;
    public BaseNode range;
    public BaseNode release;
    public BaseNode threshold;
    public ValueHolder holder;
    /**
     * level is made per instance, while holder starts null.
     */
    public ValueHolder level = new ValueHolder();
    public PortGroup sideChain;
    public BoundedValueHolder meterLevel;
    public BaseNode on;

    public abstract String[] getLabels();

    @Override
    public void update() {
    }
}
