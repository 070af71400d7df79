package com.pelverix.mixingstationlibrary.midi.io.channel.surface;

/**
 * Sink of an output channel: takes the 4-byte USB-MIDI event packets that Channel.sendBytes
 * builds and passes them on to the device.
 */
public interface ChannelSurface {

    /**
     * Sends one USB-MIDI event packet.
     */
    void send(byte[] packet);

    /**
     * Called once when the channel is detached; later packets are not sent.
     */
    void close();
}
