package com.pelverix.mixingstationlibrary.core.io.channel.reader;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import com.pelverix.mixingstationlibrary.core.io.usb.host.UsbEndpointFinder;
import com.pelverix.mixingstationlibrary.listeners.ControlListener;
import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;

import java.nio.ByteBuffer;

/**
 * Reads the IN endpoint of one MIDI interface on its own thread, splits each transfer into 4-byte
 * USB-MIDI event packets and hands them to the listeners of its input channel.
 */
public final class UsbItemReader implements ControlListener, Runnable {
    private final Channel input;
    private final UsbDeviceConnection connection;
    private final UsbInterface usbInterface;
    private final UsbEndpoint endpoint;
    private final Thread thread;

    public UsbItemReader(Channel input, UsbDevice device, UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint endpoint) {
        this.input = input;
        this.connection = connection;
        this.usbInterface = usbInterface;
        this.endpoint = endpoint;
        UsbEndpointFinder.setNames(input, device, usbInterface);
        this.thread = new Thread(this, "UsbItemReader " + input.name);
        this.thread.setDaemon(true);
    }

    /**
     * The interface is claimed on the calling thread, so it is claimed before the device's output
     * channels send anything.
     */
    public final void start() {
        if (connection.claimInterface(usbInterface, true)) {
            thread.start();
        }
    }

    /**
     * Runs until a transfer fails, as it does once the device is gone or the connection closed.
     */
    @Override
    public final void run() {
        UsbRequest request = new UsbRequest();
        if (!request.initialize(connection, endpoint)) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(endpoint.getMaxPacketSize());
        while (request.queue(buffer) && connection.requestWait() == request) {
            byte[] data = buffer.array();
            for (int i = 0; i + 3 < buffer.position(); i += 4) {
                onPacket(data[i] & 15, data[i + 1] & 255, data[i + 2] & 127, data[i + 3] & 127);
            }
            buffer.clear();
        }
        request.close();
    }

    /**
     * Maps the code index number of a packet to the listener call MidiControl filters as that
     * event type: note on = 0, note off = 1, control change = 2, pitch bend = 3. Other packets are
     * dropped.
     */
    private void onPacket(int codeIndex, int status, int data1, int data2) {
        int channel = status & 15;
        synchronized (input.listeners) {
            for (Object item : input.listeners) {
                ControlListener listener = (ControlListener) item;
                switch (codeIndex) {
                    case 9:
                        listener.onControlReleased(channel, data1, data2);
                        break;
                    case 8:
                        listener.onControlChanged(channel, data1, data2);
                        break;
                    case 11:
                        listener.onControlPressed(channel, data1, data2);
                        break;
                    case 14:
                        // 14-bit value, low seven bits first, as MidiControl.sendMidi writes it.
                        listener.onValueChanged(channel, data1 | (data2 << 7));
                        break;
                }
            }
        }
    }

    // The reader is registered on its own channel; it does not act on the events it delivers.
    @Override
    public final void onControlChanged(int type, int source, int velocity) {
    }

    @Override
    public final void onControlReleased(int type, int source, int velocity) {
    }

    @Override
    public final void onControlPressed(int type, int source, int velocity) {
    }

    @Override
    public final void onValueChanged(int pitch, int velocity) {
    }
}
