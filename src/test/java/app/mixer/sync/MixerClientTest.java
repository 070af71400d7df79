package app.mixer.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.graph.serial.TypedSerializer;
import app.model.BaseNode;
import app.model.Node;
import app.model.NodeHandler;
import app.net.codec.MessageCodec;
import app.network.session.SessionCallback;
import app.task.DefaultInfoSource;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInMixer;

public class MixerClientTest implements SessionCallback, NodeHandler {

    private final StandInMixer mixer = startMixer();
    private final ConnectionSettings transport = new ConnectionSettings();
    private final MixerClient client = new MixerClient(transport);
    private final TypedSerializer serializer = new TypedSerializer();
    private final BaseNode fader = new BaseNode(serializer, this, "/ch/01/mix/fader", 0f);
    private final BaseNode on = new BaseNode(serializer, this, "/ch/01/mix/on", false);
    private final BaseNode name = new BaseNode(serializer, this, "/ch/01/config/name", "-");
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private String error;

    static StandInMixer startMixer() {
        try {
            return StandInMixer.startWhenFree("2.10", 10023);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void syncWithTheStandIn() throws Exception {
        for (Node node : new Node[] {fader, on, name}) {
            client.onValue(node);
        }
        client.connect(InetAddress.getLoopbackAddress());
        client.handshake(true, true, this, DefaultInfoSource::new);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @After
    public void close() {
        client.open();
        mixer.stop();
    }

    @Test
    public void syncReportsProgressAndFetchesEveryNode() {
        assertNull(error);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertEquals(0.75f, (Float) fader.getValue(), 0f);
        assertEquals(true, on.getValue());
        assertEquals("", name.getValue());
    }

    @Test
    public void valuesGoBothWays() throws Exception {
        fader.setValue(0.25f, 0.75f);
        for (int i = 0; i < 100 && !mixer.get("/ch/01/mix/fader").equals(0.25f); i++) {
            Thread.sleep(20);
        }
        assertEquals(0.25f, mixer.get("/ch/01/mix/fader"));

        try (DatagramSocket other = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            byte[] set = MessageCodec.encodeStringInt("/ch/01/mix/on", 0);
            other.send(new DatagramPacket(set, set.length, InetAddress.getLoopbackAddress(), 10023));
        }
        for (int i = 0; i < 100 && !on.getValue().equals(false); i++) {
            Thread.sleep(20);
        }
        assertEquals(false, on.getValue());
    }

    @Test
    public void stoppingTheMixerReportsTheLostConnection() throws Exception {
        CountDownLatch lost = new CountDownLatch(1);
        client.setListener(lost::countDown);
        mixer.stop();
        assertTrue(lost.await(15, TimeUnit.SECONDS));
    }

    @Override
    public void onNameChanged(String message) {
        error = message;
    }

    @Override
    public void onChannelSelected(int percent) {
        progress.add(percent);
    }

    @Override
    public void onReset() {
        done.countDown();
    }

    @Override
    public void onNode(Node node) {
    }

    @Override
    public void onBytes(byte[] bytes) {
        transport.sendTo(bytes);
    }
}
