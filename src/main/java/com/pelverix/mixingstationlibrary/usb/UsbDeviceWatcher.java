/*
 * Reacts to USB attach and detach events reported by a UsbDeviceHandler thread, turning each
 * attached device's usable endpoints into Channels registered with the DeviceRegistry. For every
 * interface with a matching endpoint it creates an input Channel fed by a started UsbItemReader.
 * Output Channels come from UsbEndpointFinder.findEndpoints. Per-device maps remember those
 * channels so a detach can remove exactly them from the registry.
 */
package com.pelverix.mixingstationlibrary.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.core.io.channel.reader.UsbItemReader;
import com.pelverix.mixingstationlibrary.core.io.usb.host.UsbDeviceHandler;
import com.pelverix.mixingstationlibrary.core.io.usb.host.UsbEndpointFinder;
import com.pelverix.mixingstationlibrary.core.io.usb.host.UsbIdTable;
import com.pelverix.mixingstationlibrary.listeners.UsbDeviceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gets notified if a USB device is attached/detached and notify the registry
 */
public final class UsbDeviceWatcher implements UsbDeviceListener, ServiceControl {
    private final DeviceRegistry registry;
    private final UsbDeviceHandler scanner;
    private final UsbManager usbManager;
    /**
     * Keyed by UsbDevice; each value is the List of Channels created for that device on attach.
     */
    private Map inputsByDevice = new HashMap();
    private Map outputsByDevice = new HashMap();

    public UsbDeviceWatcher(Context context, DeviceRegistry registry) {
        this.registry = registry;
        // "usb" is the value of Context.USB_SERVICE.
        usbManager = (UsbManager) context.getSystemService("usb");
        scanner = new UsbDeviceHandler(context, usbManager, this);
    }

    @Override
    public final void start() {
        UsbDeviceHandler handler = scanner;
        // Without a UsbManager the handler thread is never started.
        if (handler.usbManager != null) {
            handler.running = true;
            handler.thread.start();
        }
    }

    @Override
    public final void stop() {
        UsbDeviceHandler handler = scanner;
        handler.running = false;
        handler.thread.interrupt();
    }

    @Override
    public final void onDeviceAttached(UsbDevice device) {
        // openDevice returns null when the device cannot be opened, for example without
        // permission; in that case nothing is registered.
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection != null) {
            UsbIdTable[] usbIdTables = UsbIdTable.entries;
            List channels = new ArrayList<>();
            int count = device.getInterfaceCount();
            for (int i = 0; i < count; i++) {
                UsbInterface usbInterface = device.getInterface(i);
                UsbEndpoint usbEndpoint = UsbEndpointFinder.findEndpoint(device, usbInterface, 128, usbIdTables);
                if (usbEndpoint != null) {
                    Channel input = new Channel();
                    UsbItemReader usbItemReader = new UsbItemReader(input, device, connection, usbInterface, usbEndpoint);
                    // The reader is started before it is added as a listener on its channel, and
                    // before the channel reaches the registry.
                    usbItemReader.start();
                    input.addListener(usbItemReader);
                    channels.add(input);
                }
            }
            if (channels.size() > 0) {
                inputsByDevice.put(device, channels);
                Channel input;
                for (Iterator iterator = channels.iterator(); iterator.hasNext(); registry.addInput(input)) {
                    input = (Channel) iterator.next();
                }
            }

            // Recorded now because channels is reused for the output list below.
            boolean hasInputs = channels.size() > 0;
            channels = UsbEndpointFinder.findEndpoints(device, connection, UsbIdTable.entries);
            if (channels.size() > 0) {
                outputsByDevice.put(device, channels);
                Channel output;
                for (Iterator iterator = channels.iterator(); iterator.hasNext(); registry.addOutput(output)) {
                    output = (Channel) iterator.next();
                }
            }
            // The connection stays open whenever any channel was created, since the readers and
            // findEndpoints were given it; only a device that yields no channels is closed here.
            if (!hasInputs && channels.size() == 0) {
                connection.close();
            }
        }
    }

    @Override
    public final void onDeviceDetached(UsbDevice device) {
        // Removal through the registry may leave DisconnectedChannel placeholders for bound
        // channels; a device that got no entries on attach is skipped.
        List channels = (List) inputsByDevice.get(device);
        if (channels != null) {
            Channel channel;
            for (Iterator iterator = channels.iterator(); iterator.hasNext(); registry.removeInput(channel)) {
                channel = (Channel) iterator.next();
            }
        }
        inputsByDevice.remove(device);
        channels = (List) outputsByDevice.get(device);
        if (channels != null) {
            Channel channel;
            for (Iterator iterator = channels.iterator(); iterator.hasNext(); registry.removeOutput(channel)) {
                channel = (Channel) iterator.next();
            }
        }
        outputsByDevice.remove(device);
    }
}
