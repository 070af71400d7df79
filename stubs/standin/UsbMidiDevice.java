package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.InputStream;

/**
 * Stand-in for a class compliant USB MIDI controller (an outside device that is not rebuilt here)
 * in the Robolectric tests (the app's side of USB is Robolectric's ShadowUsbManager /
 * ShadowUsbDeviceConnection). The device has an audio control interface and a MIDI streaming
 * interface (class 1, subclass 3) with one bulk IN and one bulk OUT endpoint. It sends USB-MIDI
 * event packets to the app's IN transfers and reads the packets the app sends to its OUT
 * endpoint. Tests using it run with {@code @Config(shadows = UsbMidiDevice.Host.class)}.
 */
public final class UsbMidiDevice {
    private static final int PACKET_SIZE = 64;
    private static final long TIMEOUT = 5000;

    public final UsbDevice device;
    private final UsbManager usbManager;

    public UsbMidiDevice(String deviceName, String serial) {
        UsbInterface control = new UsbInterface(0, 0, "Audio", UsbConstants.USB_CLASS_AUDIO, 1, 0);
        control.setEndpoints(new UsbEndpoint[0]);
        UsbInterface midi = new UsbInterface(1, 0, "MIDI", UsbConstants.USB_CLASS_AUDIO, 3, 0);
        midi.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "MIDI", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{control, midi});
        device = new UsbDevice.Builder(deviceName, 0x1234, 0x5678, 0, 0, 0, "Test", "MIDI Controller", "1.0",
                new UsbConfiguration[]{configuration}, serial, false, false, true, false, false)
                .build(new IUsbSerialReader() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }

                    @Override
                    public IBinder asBinder() {
                        return null;
                    }
                });
        usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /**
     * Plugs the device in, its access already granted or not.
     */
    public void plugIn(boolean granted) {
        shadowOf(usbManager).addOrUpdateUsbDevice(device, granted);
    }

    public void unplug() {
        shadowOf(usbManager).removeUsbDevice(device);
    }

    /**
     * Sends one IN transfer holding the given packets (4 bytes each), padded with empty packets.
     * Waits until the app has a transfer queued on its newest connection to the device.
     */
    public void send(int... packets) throws InterruptedException {
        byte[] transfer = new byte[PACKET_SIZE];
        for (int i = 0; i < packets.length; i++) {
            transfer[i] = (byte) packets[i];
        }
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            try {
                shadowOf(Host.connection).writeIncomingData(transfer);
                return;
            } catch (IllegalStateException | NullPointerException notYetReading) {
                if (System.currentTimeMillis() > end) {
                    throw notYetReading;
                }
                Thread.sleep(20);
            }
        }
    }

    /**
     * Returns the next packet the app sent to the OUT endpoint, or null when none came in time.
     */
    public byte[] receive() throws Exception {
        InputStream out = shadowOf(Host.connection).getOutgoingDataStream();
        long end = System.currentTimeMillis() + TIMEOUT;
        while (out.available() < 4) {
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(20);
        }
        byte[] packet = new byte[4];
        out.read(packet);
        return packet;
    }

    /**
     * Robolectric's UsbManager, which also keeps the connection the app opened last.
     */
    @Implements(UsbManager.class)
    public static class Host extends ShadowUsbManager {
        static volatile UsbDeviceConnection connection;

        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            connection = super.openDevice(device);
            return connection;
        }
    }
}
