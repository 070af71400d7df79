package app.mixer.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.graph.GraphFactories;
import app.net.HostInfo;
import app.net.transport.UdpTransport;
import app.network.handler.AbstractConnectionHandler;
import app.network.handler.ConnectionListener;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import mixer.X32Model;
import org.junit.Test;
import standin.StandInMixer;

public class InfoListenerTest implements ConnectionListener {

    private final CountDownLatch found = new CountDownLatch(1);
    private final CountDownLatch state = new CountDownLatch(1);
    private String model, firmware;
    private HostInfo info;

    @Test
    public void searchFindsTheMixerAndConnectReportsItsState() throws Exception {
        assertEquals("127.0.0.1", UdpTransport.broadcastAddress);
        GraphFactories.pointFactory = Runnable::run;
        StandInMixer mixer = StandInMixer.startWhenFree("2.10", 10023);
        AbstractConnectionHandler search = new X32Model().createConnection();
        search.listener = this;
        try {
            search.start();
            assertTrue(found.await(5, TimeUnit.SECONDS));
            assertEquals("X32", model);
            assertEquals("2.10", firmware);

            search.connect(InetAddress.getLoopbackAddress());
            assertTrue(state.await(5, TimeUnit.SECONDS));
            assertEquals("X32", info.host);
            assertEquals("2.10", info.alias);
        } finally {
            search.stop();
            mixer.stop();
        }
    }

    @Override
    public void onDeviceFound(String name, String model, InetAddress address) {
        this.firmware = name;
        this.model = model;
        found.countDown();
    }

    @Override
    public void onMixerState(HostInfo info) {
        this.info = info;
        state.countDown();
    }
}
