package app.mixer.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.BaseNode;
import app.model.ValueHolder;
import app.net.codec.MessageCodec;
import app.network.session.SessionCallback;
import app.settings.access.AccessSettings;
import app.track.TrackContainer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import mixer.X32Model;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInMixer;

/** The model's session against the stand-in mixer: sync, values both ways, meters. */
public class ConsoleSessionTest {

    private static final CountDownLatch done = new CountDownLatch(1);
    private static StandInMixer mixer;
    private static TrackContainer console;
    private static String error;
    private static int progress;

    @BeforeClass
    public static void connectAndSync() throws Exception {
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        // The model built as MixService.selectTrack builds it.
        console = new X32Model().createSheetNamed("X32", null, false);
        AccessSettings access = new AccessSettings(false, false, -1);
        console.inputs = console.getInputs();
        console.tracks = console.tracksFor(access);
        console.refs = console.getRefs();
        console.outputs = console.getOutputBus();
        console.mixer = console.getMixer();
        console.clips = console.getClips();
        console.sends = console.getSends();
        console.returns = console.getReturns();
        console.effects = console.getEffectsList();
        console.routing = console.getRouting();
        console.groups = console.getGroups();
        console.monitor = console.getMonitor();
        console.automation = console.getAutomation();
        console.controls = console.getControls();
        console.sync = console.getSync();
        console.timing = console.getTiming();
        console.drawer.setAddress(InetAddress.getLoopbackAddress());
        console.drawer.fetch(true, false, new SessionCallback() {
            public void onNameChanged(String message) {
                error = message;
                done.countDown();
            }

            public void onChannelSelected(int percent) {
                progress = percent;
            }

            public void onReset() {
                done.countDown();
            }
        }, console);
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @AfterClass
    public static void close() {
        console.drawer.open();
        mixer.stop();
    }

    @Test
    public void syncReportsProgressAndFillsTheModel() {
        assertNull(error);
        assertEquals(100, progress);
        BaseNode fader = console.tracks[0].gate.fader;
        assertEquals(mixer.get(fader.getName()), fader.getValue());
        assertEquals("/ch/01/mix/fader", fader.getName());
    }

    @Test
    public void valuesGoBothWays() throws Exception {
        BaseNode fader = console.tracks[0].gate.fader;
        fader.setValue(0.25f, fader.getValue());
        assertTrue(within(() -> mixer.get("/ch/01/mix/fader").equals(0.25f)));

        BaseNode other = console.tracks[1].gate.fader;
        try (DatagramSocket second = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            byte[] set = MessageCodec.encodeStringFloat("/ch/02/mix/fader", 0.1f);
            second.send(new DatagramPacket(set, set.length, InetAddress.getLoopbackAddress(), 10023));
        }
        assertTrue(within(() -> other.getValue().equals(0.1f)));
    }

    @Test
    public void metersFollowTheMixer() throws Exception {
        ValueHolder meter = console.tracks[2].meters;
        console.drawer.taskQueue.setEnabled(true);
        // The stand-in's level follows the channel's fader (0.75) while it is on.
        assertTrue(within(() -> meter.value > -10 && meter.value < -4));
        BaseNode on = console.tracks[2].gate.on;
        on.setValue(false, on.getValue());
        assertTrue(within(() -> meter.value < -90));
    }

    private static boolean within(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
