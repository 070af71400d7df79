package app.mixer.node;

import app.model.BaseNode;
import app.model.ValueHolder;

/**
 * update does nothing here; every node field and group start null.
 */
public abstract class ProcessorNode implements Updatable {
    public BaseNode panA;
    public BaseNode busB;
    public BaseNode panB;
    public ValueHolder pending;
    /**
     * holder is final and made per instance, while pending starts null and can be replaced.
     */
    public final ValueHolder holder = new ValueHolder();
    public BaseNode outputA;
    public BaseNode levelA;
    public BaseNode gainA;
    public BaseNode mixB;
    public BaseNode inputB;
    public BaseNode inputA;
    public BaseNode outputB;
    public PortGroup group;
    public BaseNode levelB;
    public BaseNode gainB;
    public BaseNode busA;
    public BaseNode mixA;

    @Override
    public void update() {
    }
}
