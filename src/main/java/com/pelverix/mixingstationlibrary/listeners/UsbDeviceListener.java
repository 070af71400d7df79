package com.pelverix.mixingstationlibrary.listeners;

import android.hardware.usb.UsbDevice;

/**
 * Listens for attached or detached usb devices
 */
public interface UsbDeviceListener {

    /**
     * UsbDeviceWatcher later looks up a detached device's channels by this UsbDevice.
     */
    void onDeviceDetached(UsbDevice device);

    void onDeviceAttached(UsbDevice device);
}
