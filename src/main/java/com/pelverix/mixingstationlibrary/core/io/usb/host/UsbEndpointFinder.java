package com.pelverix.mixingstationlibrary.core.io.usb.host;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.midi.io.channel.surface.ChannelSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the bulk endpoints of the MIDI interfaces of a device and builds the output channels that
 * send to them.
 */
public final class UsbEndpointFinder {
    /**
     * Milliseconds a packet may wait for the device before it is dropped.
     */
    private static final int SEND_TIMEOUT = 100;

    private UsbEndpointFinder() {
    }

    /**
     * Returns the first bulk endpoint of the given direction (UsbConstants.USB_DIR_IN or _OUT),
     * or null when the interface matches no table entry or has no such endpoint.
     */
    public static UsbEndpoint findEndpoint(UsbDevice device, UsbInterface usbInterface, int direction, UsbIdTable[] table) {
        for (UsbIdTable entry : table) {
            if (entry.matches(device, usbInterface)) {
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                        return endpoint;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * One output channel per interface with an OUT endpoint; its surface sends through the given
     * connection.
     */
    public static List findEndpoints(UsbDevice device, UsbDeviceConnection connection, UsbIdTable[] table) {
        List channels = new ArrayList<>();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint endpoint = findEndpoint(device, usbInterface, UsbConstants.USB_DIR_OUT, table);
            if (endpoint != null && connection.claimInterface(usbInterface, true)) {
                Channel output = new Channel();
                setNames(output, device, usbInterface);
                output.setSurface(new BulkOutput(connection, endpoint));
                channels.add(output);
            }
        }
        return channels;
    }

    /**
     * The name stays the same when the device is plugged in again, so controls can bind to it by
     * name: vendor id, product id, serial number and interface id.
     */
    public static void setNames(Channel channel, UsbDevice device, UsbInterface usbInterface) {
        String serial = device.getSerialNumber();
        channel.name = String.format("%04x:%04x:%s:%d", device.getVendorId(), device.getProductId(),
                serial == null ? "" : serial, usbInterface.getId());
        channel.shortName = device.getProductName() == null ? device.getDeviceName() : device.getProductName();
        channel.longName = device.getManufacturerName() == null ? channel.shortName : device.getManufacturerName() + " " + channel.shortName;
    }

    /**
     * Sends each packet as one bulk transfer to the OUT endpoint.
     */
    private static final class BulkOutput implements ChannelSurface {
        private final UsbDeviceConnection connection;
        private final UsbEndpoint endpoint;

        BulkOutput(UsbDeviceConnection connection, UsbEndpoint endpoint) {
            this.connection = connection;
            this.endpoint = endpoint;
        }

        @Override
        public final void send(byte[] packet) {
            connection.bulkTransfer(endpoint, packet, packet.length, SEND_TIMEOUT);
        }

        @Override
        public final void close() {
            // Closing the connection also ends the transfers of the device's readers.
            connection.close();
        }
    }
}
