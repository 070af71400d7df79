package mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.a.b.a.a.b.o.channel.MixerRev210;
import a.a.b.a.a.b.o.channel.StandardMixerModel;
import app.model.Node;
import app.net.HostInfo;
import app.net.session.AbstractSession;
import app.network.session.SessionCallback;
import app.settings.access.AccessSettings;
import app.task.InfoProvider;
import app.track.TrackContainer;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class X32ModelTest {

    /** Records every node the model registers, which is what the sync later asks the console for. */
    private static final class RecordingSession extends AbstractSession {
        final Set<String> addresses = new HashSet<>();

        RecordingSession() {
            super(null);
        }

        @Override public void open() {}
        @Override public void connect(InetAddress address) {}
        @Override public void handshake(boolean reset, boolean keepAlive, SessionCallback callback, InfoProvider provider) {}
        @Override public void onValue(Node node) { addresses.add(node.getName()); }
        @Override public void onValueChanged(Node node, boolean deferred) { addresses.add(node.getName()); }
        @Override public void onPacket(byte[] data, int length, InetAddress source) {}
    }

    @Test
    public void firmwareSelectsTheModelRevision() {
        X32Model source = new X32Model();
        assertTrue(source.createSheet(new HostInfo("X32", "2.10", null), null, true) instanceof MixerRev210);
        assertTrue(source.createSheet(new HostInfo("X32", "1.15", null), null, true) instanceof StandardMixerModel);
        assertNull(source.createSheet(new HostInfo("X32", "9.99", null), null, true));
    }

    @Test
    public void offlineModelHasEveryTrackWithItsAddresses() {
        TrackContainer model = new X32Model().createSheetNamed("X32/M32", null, true);
        RecordingSession session = new RecordingSession();
        model.drawer = session;
        model.inputs = model.getInputs();
        model.tracks = model.tracksFor(new AccessSettings(false, false, -1));

        assertEquals(80, model.tracks.length);
        assertEquals("CH 01", model.tracks[0].toString());
        assertEquals("Bus 16", model.tracks[63].toString());
        assertEquals("LR", model.tracks[70].toString());
        assertEquals("DCA 8", model.tracks[79].toString());
        for (String address : new String[] { "/ch/01/mix/fader", "/ch/32/mix/16/level", "/auxin/08/mix/on",
                "/fxrtn/01/mix/fader", "/bus/16/mix/fader", "/mtx/06/mix/on", "/main/st/mix/fader",
                "/main/m/mix/fader", "/dca/8/fader", "/ch/01/dyn/thr", "/ch/01/gate/thr", "/ch/01/eq/4/g" }) {
            assertTrue(address, session.addresses.contains(address));
        }
    }
}
