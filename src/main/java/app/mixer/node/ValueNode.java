package app.mixer.node;

import app.model.BaseNode;
import app.model.ValueHolder;

public abstract class ValueNode implements Updatable {
    public BaseNode scaled;
    public BaseNode valueIn;
    public BaseNode valueOut;
    public BaseNode minValue;
    public BaseNode maxValue;
    public BaseNode defaultValue;
    public BaseNode stepValue;
    public ValueHolder holder;
    /**
     * cache is made per instance, while holder starts null.
     */
    public ValueHolder cache = new ValueHolder();
    public PortGroup group;
    public BaseNode result;

    public abstract String[] getLabels();

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void update() {
    }
}
