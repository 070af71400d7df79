package com.pelverix.mixingstationlibrary.core.io.usb.host;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

/**
 * One entry of the table of USB MIDI interfaces. An entry matches by vendor and product id and
 * by interface class and subclass; -1 matches any value.
 */
public final class UsbIdTable {
    /**
     * Interface subclass of USB MIDI streaming within the audio class.
     */
    public static final int SUBCLASS_MIDI_STREAMING = 3;

    /**
     * Every class compliant MIDI device: audio class, MIDI streaming subclass.
     */
    public static UsbIdTable[] entries = {
            new UsbIdTable(-1, -1, UsbConstants.USB_CLASS_AUDIO, SUBCLASS_MIDI_STREAMING)
    };

    public final int vendorId;
    public final int productId;
    public final int interfaceClass;
    public final int interfaceSubclass;

    public UsbIdTable(int vendorId, int productId, int interfaceClass, int interfaceSubclass) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.interfaceClass = interfaceClass;
        this.interfaceSubclass = interfaceSubclass;
    }

    public final boolean matches(UsbDevice device, UsbInterface usbInterface) {
        return (vendorId == -1 || vendorId == device.getVendorId())
                && (productId == -1 || productId == device.getProductId())
                && (interfaceClass == -1 || interfaceClass == usbInterface.getInterfaceClass())
                && (interfaceSubclass == -1 || interfaceSubclass == usbInterface.getInterfaceSubclass());
    }
}
