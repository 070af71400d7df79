package com.pelverix.mixingstationlibrary.midi.io.lock;

/**
 * Monitor object of a MIDI channel. Channel creates one per instance; nothing else reads it.
 */
public final class ChannelLock {

    /**
     * The byte parameter only selects this constructor. Its value is not used.
     */
    public ChannelLock(byte ignored) {
    }
}
