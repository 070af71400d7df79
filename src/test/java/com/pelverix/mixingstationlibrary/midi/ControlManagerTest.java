package com.pelverix.mixingstationlibrary.midi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.graph.GraphFactories;
import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.json.JsonArray;
import app.model.BaseNode;
import app.settings.AppSettings;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.channel.ParameterTable;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.midi.io.channel.DisconnectedChannel;
import com.pelverix.mixingstationlibrary.platform.AndroidPlatform;

import mixer.X32Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.UsbMidiDevice;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbMidiDevice.Host.class)
public class ControlManagerTest {

    @Test
    public void mappedFaderMovesChannelFaderEchoesAndRebindsAfterReplug() throws Exception {
        GraphFactories.lineFactory = new AndroidPlatform();
        GraphFactories.pointFactory = GraphFactories.lineFactory.getTaskRunner();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MixService service = Robolectric.buildService(MixService.class).create().get();
        AppSettings settings = new AppSettings();
        settings.usbMidi = true;
        service.startAsForeground(settings);
        TrackContainer session = new X32Model().createSheetNamed("X32/M32", null, true);
        UsbMidiDevice midi = new UsbMidiDevice("/dev/bus/usb/001/002", "SN1");
        String port = "1234:5678:SN1:1";

        // Controller set: control change 7 on MIDI channel 1 drives the fader of channel 1.
        ConfigNode action = new ConfigNode();
        action.put("v", 1);
        action.put("type", 9);
        action.put("path", "main%fader");
        action.put("source", 0);
        JsonArray actions = new JsonArray();
        actions.add(action);
        ConfigNode fader = new ConfigNode();
        fader.put("type", 0);
        fader.put("eventType", 2);
        fader.put("channel", 0);
        fader.put("paramA", 7);
        fader.put("inputDeviceSerialNr", port);
        fader.put("outputDeviceSerialNr", port);
        fader.put("actions", actions);
        JsonArray controllers = new JsonArray();
        controllers.add(fader);
        ConfigNode root = new ConfigNode();
        root.put("controller", controllers);
        File file = session.openStorage().resolveFile("reconnect001.mmp");
        new ConfigDocument(root).save(file);

        // The session start brings up the bridge, which loads the set once and deletes its file.
        service.selectTrack(session, -1);
        final MidiControl control = service.controlBridge.getControl(0);
        assertFalse(file.exists());
        BaseNode node = ParameterTable.parse(session.tracks[0], session, "main%fader", -1).source;

        midi.plugIn(true);
        waitFor(() -> control.getInputPort() != null && control.getOutputPort() != null);
        // Bound to the output, the control sends the fader's current level.
        byte[] current = midi.receive();
        assertArrayEquals(new byte[]{0x0B, (byte) 0xB0, 7}, new byte[]{current[0], current[1], current[2]});
        midi.send(0x0B, 0xB0, 7, 127);
        waitFor(() -> ((Float) node.getValue()) == 1f);

        node.setValue(0f, this);
        assertArrayEquals(new byte[]{0x0B, (byte) 0xB0, 7, 0}, midi.receive());

        // Unplugged, the control keeps a placeholder with the device's name, and binds again
        // when the device returns.
        midi.unplug();
        waitFor(() -> control.getInputPort() instanceof DisconnectedChannel
                && control.getOutputPort() instanceof DisconnectedChannel);
        assertEquals(port, control.getInputPort().name);
        midi.plugIn(true);
        waitFor(() -> control.getInputPort() != null && !(control.getInputPort() instanceof DisconnectedChannel));
        midi.receive();
        midi.send(0x0B, 0xB0, 7, 127);
        waitFor(() -> ((Float) node.getValue()) == 1f);
        service.setUsbMidi(false);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
