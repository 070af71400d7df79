/*
 * Marks a channel that has gone away. It keeps the original name and long name, so it still equals
 * the original, while shortName and toString flag it as disconnected and detach does nothing.
 */
package com.pelverix.mixingstationlibrary.midi.io.channel;

/**
 * Represents a channel which was disconnected
 */
public final class DisconnectedChannel extends Channel {

    /**
     * Index, type and value fields are not copied and keep their defaults.
     */
    public DisconnectedChannel(Channel channel) {
        this(channel.name);
        this.longName = channel.longName;
    }

    private DisconnectedChannel(String name) {
        this.shortName = "[DISCONNECTED]";
        this.name = name;
    }

    @Override
    public final void detach() {
        return;
    }

    @Override
    public final String toString() {
        return "[DISCONN]" + this.name;
    }

}
