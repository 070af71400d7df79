package app.graph.leaf;

import app.model.BaseNode;
import app.scale.Scale;

/**
 * node holding the scale configuration of a property
 */
public class ConfigNode extends BaseNode {
    /**
     * property related intrinsic scale config for this property
     */
    public Scale config;
    /**
     * setup class
     */
    public ConfigNode() {
        // The value stays null; the scale lives in config.
        super(null);
    }
}
