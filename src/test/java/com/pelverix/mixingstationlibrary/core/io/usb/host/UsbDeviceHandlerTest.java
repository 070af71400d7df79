package com.pelverix.mixingstationlibrary.core.io.usb.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import com.pelverix.mixingstationlibrary.core.io.channel.reader.UsbItemReader;
import com.pelverix.mixingstationlibrary.listeners.ControlListener;
import com.pelverix.mixingstationlibrary.listeners.UsbDeviceListener;
import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.UsbMidiDevice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbMidiDevice.Host.class)
public class UsbDeviceHandlerTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Test
    public void grantedDeviceIsAttachedAndItsPacketsReachTheChannelByType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDeviceHandler handler = new UsbDeviceHandler(context, usbManager, new UsbDeviceListener() {
            @Override
            public void onDeviceAttached(UsbDevice device) {
                events.add("attached " + device.getDeviceName());
            }

            @Override
            public void onDeviceDetached(UsbDevice device) {
                events.add("detached " + device.getDeviceName());
            }
        });
        UsbMidiDevice midi = new UsbMidiDevice("/dev/bus/usb/001/002", "SN1");
        midi.plugIn(false);
        handler.running = true;
        handler.thread.start();
        // Not reported before access is granted.
        assertNull(events.poll(1500, TimeUnit.MILLISECONDS));
        midi.plugIn(true);
        assertEquals("attached /dev/bus/usb/001/002", events.poll(5, TimeUnit.SECONDS));

        // Only the MIDI streaming interface has MIDI endpoints.
        UsbDevice device = midi.device;
        assertNull(UsbEndpointFinder.findEndpoint(device, device.getInterface(0), 128, UsbIdTable.entries));
        UsbEndpoint in = UsbEndpointFinder.findEndpoint(device, device.getInterface(1), 128, UsbIdTable.entries);
        UsbDeviceConnection connection = usbManager.openDevice(device);
        Channel input = new Channel();
        UsbItemReader reader = new UsbItemReader(input, device, connection, device.getInterface(1), in);
        reader.start();
        input.addListener(new Recorder());

        // One transfer: control change, note on, note off, pitch bend, program change.
        midi.send(0x0B, 0xB1, 7, 100, 0x09, 0x90, 60, 127, 0x08, 0x80, 60, 0, 0x0E, 0xE2, 0, 64, 0x0C, 0xC0, 5, 0);
        assertEquals("pressed 1 7 100", events.poll(5, TimeUnit.SECONDS));
        assertEquals("released 0 60 127", events.poll(5, TimeUnit.SECONDS));
        assertEquals("changed 0 60 0", events.poll(5, TimeUnit.SECONDS));
        assertEquals("value 2 8192", events.poll(5, TimeUnit.SECONDS));
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));

        handler.running = false;
        handler.thread.interrupt();
    }

    private final class Recorder implements ControlListener {
        @Override
        public void onControlChanged(int type, int source, int velocity) {
            events.add("changed " + type + " " + source + " " + velocity);
        }

        @Override
        public void onControlReleased(int type, int source, int velocity) {
            events.add("released " + type + " " + source + " " + velocity);
        }

        @Override
        public void onControlPressed(int type, int source, int velocity) {
            events.add("pressed " + type + " " + source + " " + velocity);
        }

        @Override
        public void onValueChanged(int pitch, int velocity) {
            events.add("value " + pitch + " " + velocity);
        }
    }
}
