package app.network.handler;

import app.net.HostInfo;

import java.net.InetAddress;

/**
 * Represents a listener interface for connection events.
 */
public interface ConnectionListener {
    /**
     * Called when a device is discovered on the network.
     *
     * @param name  Device name
     * @param model Device model
     */
    void onDeviceFound(String name,String model, InetAddress adress);
    /**
     * Called with information about the mixer.
     *
     * @param info Information about active mixer
     */
    void onMixerState(HostInfo info);
}
