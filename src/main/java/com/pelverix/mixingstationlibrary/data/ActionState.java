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
    /**
     * The selected channel (index) under the names its callers use.
     */
    public final BaseNode indexNode = index, selectedChannel = index;
    /**
     * The id of the page shown.
     */
    public final BaseNode viewNode = BaseNode.of(0), currentActivityId = viewNode;
    /**
     * Listened to by the MIDI controls for shortcut events.
     */
    public final BaseNode shortcutEvents = BaseNode.of(null);

    public final ConfigNode activityState = new ConfigNode();
}
