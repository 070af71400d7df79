/*
 * Abstract processing node that bundles parameter nodes, a sideChain port group, a bounded meter
 * level and two value holders; update does nothing unless a subclass overrides it.
 */
package app.mixer.node;

import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.model.ValueHolder;

public abstract class ProcessorNode implements Updatable {
    public BaseNode mode;
    public BaseNode envParam;
    public BaseNode detectorMode;
    public ValueHolder pending;
    /**
     * pan is final and made per instance, while pending starts null and can be replaced.
     */
    public final ValueHolder pan = new ValueHolder();
    public BaseNode attack;
    public BaseNode hold;
    public BaseNode release;
    public BaseNode makeupGain;
    public BaseNode on;
    public BaseNode threshold;
    public BaseNode ratio;
    /**
     * sideChain starts null, so a PortGroup must be assigned before its frequency, filterType or
     * on are read.
     */
    public PortGroup sideChain;
    public BoundedValueHolder meterLevel;
    public BaseNode knee;
    public BaseNode keySource;
    public BaseNode mix;
    public BaseNode autoTime;

    @Override
    public void update() {
    }
}
