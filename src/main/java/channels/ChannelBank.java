/*
 * Owns 100 channel entries and 100 bus entries under /-libs/ paths, plus a /save parameter, and
 * sends load and save requests to the console through one Transport. The constructor builds every
 * entry at once, and each entry registers its parameters with the session listener. onChange only
 * raises the volatile changed flag.
 */
package channels;

import app.model.BaseNode;
import app.model.ValueListener;
import app.net.codec.MessageCodec;
import app.net.transport.Transport;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class ChannelBank implements ValueListener {

    private volatile boolean changed = false;
    public final Transport connection;
    public final ChannelSettings[] channels;
    public final BusSettings[] buses;
    public final BaseNode saveFlag;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        changed = true;
    }

    public ChannelBank(Transport connection, TrackContainer console,
            SessionListener listener, boolean extended) {
        this.connection = connection;
        channels = new ChannelSettings[100];
        buses = new BusSettings[100];
        // The /save parameter starts at 0 and is reported with true even when extended is false.
        saveFlag = console.createParam("/save", 0);
        listener.onValueChanged(saveFlag, true);
        for (int i = 0; i < channels.length; i++) {
            // Paths use i + 1, so array slot 0 maps to entry number 1.
            channels[i] = new ChannelSettings("/-libs/ch/"
                    + NumberFormatter.toThreeDigits(i + 1), console, listener,
                    extended);
        }
        for (int i = 0; i < buses.length; i++) {
            buses[i] = new BusSettings("/-libs/r/"
                    + NumberFormatter.toThreeDigits(i + 1), console, listener,
                    extended);
        }
    }

    /**
     * Each request is encoded and handed to the transport at once, with no queueing here.
     */
    public final void sendLoad(int id, int index, int source) {
        byte[] request = MessageCodec.encodeStringPairTwoInts("/load", "libch", id, index, source);
        connection.sendTo(request);
    }

    public final void sendSave(int index, String name, int color) {
        byte[] message = MessageCodec.encodeStringPairIntStringInt("/save", "libch", index, name, color);
        connection.sendTo(message);
    }
}
