package app.mixer.sync;

import app.graph.GraphFactories;
import app.net.HostInfo;
import app.net.codec.MessageCodec;
import app.net.codec.Property;
import app.network.handler.HeartbeatConnectionHandler;
import java.net.InetAddress;

/**
 * Handles "/info" replies. Children 2 and 3 plus the sender address build a HostInfo, so a reply
 * needs at least four children.
 */
public final class InfoListener extends HeartbeatConnectionHandler {

    private final MessageCodec parser = new MessageCodec();
    private final Property parsedMessage = new Property();

    public InfoListener() {
        super(new ConnectionSettings(), MessageCodec.encodeString("/info"));
    }

    @Override
    public final void onPacket(byte[] data, int size, InetAddress source) {
        if (data == null)
            return;
        parser.decode(data, parsedMessage);
        if (parsedMessage.name != null && parsedMessage.children != null) {
            if (parsedMessage.name.equals("/info")) {
                HostInfo info = new HostInfo(parsedMessage.children[2].value.toString(), parsedMessage.children[3].value.toString(), source);
                // While searching by broadcast, the listener is called later through GraphFactories.
                // Otherwise it is called directly on the receiving thread.
                if (watchdog.direct) {
                    GraphFactories.run(new InfoNotifier(this, info));
                } else if (listener != null) {
                    listener.onMixerState(info);
                }
            }
        }
    }
}
