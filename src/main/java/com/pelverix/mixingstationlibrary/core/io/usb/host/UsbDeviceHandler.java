package com.pelverix.mixingstationlibrary.core.io.usb.host;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.pelverix.mixingstationlibrary.listeners.UsbDeviceListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Polls the USB device list on its own thread. A new device is reported as attached once the user
 * has granted access to it; permission is asked for once per plug-in. A device that left the list
 * is reported as detached.
 */
public final class UsbDeviceHandler implements Runnable {
    private static final String ACTION_USB_PERMISSION = "com.pelverix.mixingstationlibrary.USB_PERMISSION";
    private static final int POLL_INTERVAL = 1000;

    public final UsbManager usbManager;
    public volatile boolean running;
    public final Thread thread;
    private final Context context;
    private final UsbDeviceListener listener;
    private final List attached = new ArrayList<>();
    private final List requested = new ArrayList<>();

    public UsbDeviceHandler(Context context, UsbManager usbManager, UsbDeviceListener listener) {
        this.context = context;
        this.usbManager = usbManager;
        this.listener = listener;
        this.thread = new Thread(this, "UsbDeviceHandler");
        this.thread.setDaemon(true);
    }

    @Override
    public final void run() {
        while (running) {
            Collection devices = usbManager.getDeviceList().values();
            for (Iterator it = attached.iterator(); it.hasNext(); ) {
                UsbDevice device = (UsbDevice) it.next();
                if (!devices.contains(device)) {
                    it.remove();
                    listener.onDeviceDetached(device);
                }
            }
            requested.retainAll(devices);
            for (Object item : devices) {
                UsbDevice device = (UsbDevice) item;
                if (attached.contains(device)) {
                    continue;
                }
                if (usbManager.hasPermission(device)) {
                    attached.add(device);
                    listener.onDeviceAttached(device);
                } else if (!requested.contains(device)) {
                    // The grant is seen by a later poll, so nothing listens for the reply.
                    requested.add(device);
                    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                    usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
