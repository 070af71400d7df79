/*
 * A MIDI endpoint with name fields, value range fields, a listener list and an optional surface
 * that carries outgoing bytes. notifyValue passes incoming values to the registered
 * ControlListener objects. Outgoing values go through sendBytes to the surface set with
 * setSurface, and detach closes that surface. Channels are compared by name alone.
 */
package com.pelverix.mixingstationlibrary.midi.io.channel;

import com.pelverix.mixingstationlibrary.midi.io.channel.surface.ChannelSurface;
import com.pelverix.mixingstationlibrary.midi.io.lock.ChannelLock;
import com.pelverix.mixingstationlibrary.listeners.ControlListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Channel {
    public int index;
    public String shortName = null;
    public String longName = null;
    public String name = null;
    public int type = 0;
    public int value = 0;
    public int maxValue = 127;
    public int lastValue = 127;
    public int stepValue = 127;
    public int defaultValue = 127;
    public final ChannelLock lock = new ChannelLock((byte) 0);
    /**
     * Each method here that touches this list first synchronizes on the list itself.
     */
    public final List listeners = new ArrayList();
    protected ChannelSurface surface;

    public final void setSurface(ChannelSurface surface) {
        this.surface = surface;
    }

    /**
     * After detach the surface is null, so later sendBytes calls are dropped and a second detach
     * does nothing.
     */
    public void detach() {
        if (this.surface != null) {
            this.surface.close();
            this.surface = null;
        }

    }

    public final void addListener(ControlListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
            this.listeners.size();
        }
    }

    public final void removeListener(ControlListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
            this.listeners.size();
        }
    }

    public final void sendBytes(int cmd, int byte1, int byte2, int byte3) {
        // Nothing is sent when no surface is set. The command keeps only its low four bits, so
        // 0x93 becomes 3. The other three ints are narrowed to their low eight bits by the cast,
        // so 200 is sent as the byte 0xC8.
        if (this.surface != null) {
            // Only the lower four bits of the command are kept
            byte[] data = new byte[]{(byte) ((cmd & 15) + 0), (byte) byte1, (byte) byte2, (byte) byte3};
            this.surface.send(data);
        }
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the names decide equality, so a DisconnectedChannel built from a channel is equal
        // to that channel. The other channel's name must not be null, or this throws
        // NullPointerException.
        return obj instanceof Channel && ((Channel) obj).name.equals(this.name);
    }

    public final void notifyConnected() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ControlListener l = (ControlListener) iterator.next();
            }

        }
    }

    public final void notifyDisconnected() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ControlListener l = (ControlListener) iterator.next();
            }

        }
    }

    /**
     * Each listener is called while the list lock is held. A listener that adds or removes a
     * listener on the same thread during the call would make this iteration throw
     * ConcurrentModificationException.
     */
    public final void notifyValue(int cmd, int byte1, int byte2) {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ControlListener l = (ControlListener) iterator.next();
                l.onControlChanged(cmd, byte1, byte2);
            }

        }
    }

    public final void notifyRefresh() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ControlListener l = (ControlListener) iterator.next();
            }

        }
    }
}
