package app.mixer.sync;

import static org.junit.Assert.assertTrue;

import app.model.Node;
import app.network.session.SessionCallback;
import app.task.DefaultInfoSource;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import standin.StandInMixer;

public class MixerClientTest implements SessionCallback {

    private final CountDownLatch synced = new CountDownLatch(1);

    @Test
    public void stoppingTheMixerReportsTheLostConnection() throws Exception {
        StandInMixer mixer = StandInMixer.startWhenFree("2.10", 10023);
        MixerClient client = new MixerClient(new ConnectionSettings());
        CountDownLatch lost = new CountDownLatch(1);
        try {
            client.connect(InetAddress.getLoopbackAddress());
            client.handshake(true, true, this, DefaultInfoSource::new);
            assertTrue(synced.await(5, TimeUnit.SECONDS));
            client.open(lost::countDown);
            mixer.stop();
            assertTrue(lost.await(15, TimeUnit.SECONDS));
        } finally {
            client.open();
            mixer.stop();
        }
    }

    public void onNameChanged(String message) {
    }

    public void onChannelSelected(int percent) {
    }

    public void onReset() {
        synced.countDown();
    }
}
