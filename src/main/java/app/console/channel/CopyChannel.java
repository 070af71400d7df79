/*
 * Sends channel-copy requests to the console over the container's transport. The constructor
 * creates the "/copy" parameter and hands it to the drawer. copyChannel passes a CopyCallback to a
 * CallbackWaiter keyed on that parameter, so the packet is sent from the callback. A timeout is
 * rethrown with a copy-specific message.
 */
package app.console.channel;

import app.track.TrackContainer;
import app.model.BaseNode;
import app.graph.callback.CallbackWaiter;
import app.net.codec.MessageCodec;
import app.net.transport.Transport;

import java.util.concurrent.TimeoutException;

public final class CopyChannel {
    public int sourceChannel = 0;
    public int targetChannel = -1;
    private final Transport transport;
    public final BaseNode copyParam;

    public CopyChannel(TrackContainer container) {
        this.transport = container.connection;
        this.copyParam = container.createParam("/copy", 0);
        container.drawer.onValueChanged(this.copyParam, true);
    }

    public final void sendCopyCommand(int from, int to, int type) {
        // The packet carries the address "/copy", the word "channel", then the source, target and
        // type integers.
        byte[] packet = MessageCodec.encodeStringPairTwoInts("/copy", "channel", from, to, type);
        this.transport.sendTo(packet);
    }

    public final void copyChannel(int from, int to) throws TimeoutException {
        CallbackWaiter waiter = new CallbackWaiter();
        try {
            waiter.waitFor(this.copyParam, new CopyCallback(this, from, to));
        } catch (TimeoutException e) {
            throw new TimeoutException("Console did not respond in time (copy)");
        }
    }
}
