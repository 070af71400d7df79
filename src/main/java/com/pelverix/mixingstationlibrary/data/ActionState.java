package com.pelverix.mixingstationlibrary.data;

import app.json.ConfigNode;
import app.model.BaseNode;

/**
 * Holds the state nodes of one action. It starts enabled and not bypassed, with index and count at
 * zero.
 */
public final class ActionState {
    public BaseNode enabled = BaseNode.of(true);
    public BaseNode bypassed = BaseNode.of(false);
    public BaseNode index = BaseNode.of(0);
    public BaseNode count = BaseNode.of(0);

    public final ConfigNode listeners = new ConfigNode();
}
