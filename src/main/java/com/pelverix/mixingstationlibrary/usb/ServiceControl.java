package com.pelverix.mixingstationlibrary.usb;

/**
 * Allows to start and stop services
 */
public interface ServiceControl {

    /**
     * DeviceRegistry starts services in start, and stops them after detaching all channels.
     */
    void start();
    void stop();
}
