/*
 * Mutable record for one channel. Only id is set by the constructor, and the other fields start as
 * 0 or null.
 */
package com.pelverix.mixingstationlibrary.data.channel;

import app.scale.Scale;
import app.model.BaseNode;

public final class ChannelState {
    public int id;

    public int index;

    public Scale setting;

    public BaseNode source;

    public ChannelState(int id) {
        this.id = id;
    }
}
