package app.mixer.sync;

import app.model.Node;
import app.net.codec.MessageCodec;
import app.net.codec.Property;
import app.net.send.PacketSender;
import app.net.session.AbstractSession;
import app.net.transport.Transport;
import app.net.transport.TransportException;
import app.network.session.SessionCallback;
import app.task.DefaultInfoSource;
import app.task.InfoProvider;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Session that keeps nodes keyed by address path and routes each decoded packet to its node. Meter
 * messages go to the host settings instead.
 */
public final class MixerClient extends AbstractSession {

    private Property parsedMessage = new Property();
    private MessageCodec messageParser = new MessageCodec();
    private List pendingRequests = new ArrayList();
    private HashMap handlersByPath = new HashMap();

    public DemandRequestSender demandRequest;
    protected final PacketSender requestQueue;

    public MixerClient(Transport transport) {
        super(transport);
        taskQueue = new DefaultInfoSource();
        requestQueue = new PacketSender(transport, 3000);
        demandRequest = new DemandRequestSender(transport);
        queue = new ConsoleSyncer(transport);
    }

    @Override
    public final void connect(InetAddress host) {
        transport.setListener(this);
        try {
            transport.setPeerAddress(host);
            transport.open();
        } catch (TransportException e) {
        }
        // The transport's open error is swallowed, so the request queue starts even when opening
        // failed.
        requestQueue.start();
    }

    @Override
    public final void handshake(boolean reset, boolean keepAlive, SessionCallback callback, InfoProvider provider) {
        // Queued requests from an earlier session are dropped under the queue's own lock, which
        // leaves "/xremote" as the first request sent.
        synchronized (requestQueue.queue) {
            requestQueue.queue.clear();
        }
        requestQueue.enqueue("/xremote".getBytes());
        taskQueue = provider.getHostInfo();
        taskQueue.setSender(requestQueue);
        // Sync targets are taken from the map before pending nodes are merged, so nodes deferred
        // through onValueChanged are not in this sync's target list.
        if (reset) {
            Node nodes[] = new Node[handlersByPath.size()];
            nodes = (Node[]) handlersByPath.values().toArray(nodes);
            queue.applyAll(nodes);
        }
        Iterator i = pendingRequests.iterator();
        while (i.hasNext()) {
            Node node = (Node) i.next();
            handlersByPath.put(node.getName(), node);
        }
        pendingRequests.clear();
        queue.addListener(callback);
        queue.refresh();
        // The timeout watchdog thread is started only when keepAlive is set.
        if (keepAlive) {
            watchdog.running = true;
            watchdog.thread = new Thread(watchdog, "Timeout");
            watchdog.thread.start();
        }
    }

    @Override
    public final void open() {
        demandRequest.start();
        requestQueue.stop();
        watchdog.running = false;
        if (watchdog.thread != null) {
            watchdog.thread.interrupt();
            watchdog.thread = null;
        }
        if (queue != null)
            queue.close();
        transport.close();
    }

    @Override
    public final void onValue(Node node) {
        handlersByPath.put(node.getName(), node);
    }

    @Override
    public final void onValueChanged(Node node, boolean unused) {
        // A true flag defers registration until the next handshake merges pendingRequests into the
        // map.
        if (unused)
            pendingRequests.add(node);
        else
            onValue(node);
    }

    @Override
    public final void onPacket(byte[] data, int remaining, InetAddress source) {
        // Packets shorter than 2 bytes are ignored. Any longer packet feeds the watchdog, even one
        // that decodes to no name.
        if (remaining < 2)
            return;
        watchdog.fed = true;
        // parsedMessage is reused for every packet, so this method must not run for two packets at
        // once.
        messageParser.decode(data, parsedMessage);
        if (parsedMessage.name == null)
            return;
        // Meter messages never reach nodes. They are only handled when the payload is bytes and
        // settings exist.
        if (parsedMessage.name.startsWith("/meters")) {
            if (parsedMessage.type == Property.TYPE_BYTES && taskQueue != null)
                taskQueue.handleMeter(parsedMessage);
            return;
        }
        Node node = (Node) handlersByPath.get(parsedMessage.name);
        // Fallback for "node" replies: the key is "/node" plus the first token of the value. The
        // token must be followed by a space. For " /a/b 5" the key is "/node/a/b". With no
        // trailing space the name stays "" and the key is just "/node".
        if (node == null && parsedMessage.name.equals("node") && parsedMessage.type == Property.TYPE_STRING) {
            // take the first token of the value that is followed by a space
            String path = (String) parsedMessage.value;
            int length = path.length();
            int begin = 0;
            String name = "";
            int state = 0;
            for (int parse = 0; parse < length; parse++) {
                switch (path.charAt(parse)) {
                case ' ':
                    switch (state) {
                    case 1:
                        name = path.substring(begin, parse);
                        parse = length;
                    }
                    break;
                default:
                    switch (state) {
                    case 0:
                        state = 1;
                        begin = parse;
                    }
                    break;
                }
            }
            node = (Node) handlersByPath.get("/node" + name);
        }
        if (node != null) {
            // A throwing node handler is swallowed so later packets are still processed. apply()
            // releases the sync worker waiting on this node.
            try {
                node.handleEvent(parsedMessage);
                if (queue != null)
                    queue.apply(node);
            } catch (Exception e) {
            }
        }
    }
}
