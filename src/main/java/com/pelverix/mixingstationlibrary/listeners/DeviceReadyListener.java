package com.pelverix.mixingstationlibrary.listeners;

import android.hardware.usb.UsbDevice;

/**
 * Fired when a device is ready
 */
public interface DeviceReadyListener {

    /**
     * Receives the Android USB device that has become ready.
     */
    void onDeviceReady(UsbDevice device);
}
