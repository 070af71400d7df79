/*
 * Stand-in for the X32/M32 digital mixer (an outside device that is not rebuilt here): a small
 * OSC-over-UDP console on 127.0.0.1 (port 10023 unless --port N) that answers the app the way the
 * console does, so the app's search, connect, sync, parameter changes, meters and watchdog can run
 * on one machine. It only ever replies to the sender of a datagram, on the loopback address.
 *
 *   java stubs/standin/StandInMixer.java [--firmware 2.10] [--port 10023]
 *
 * /info -> ,ssss version, name, model "X32", firmware; /xremote subscribes the sender for 10 s;
 * a bare address -> its current value (type and initial value from the table below); /node ,s
 * "path" -> node ,s "/path tokens\n", the tokens formatted from its state as the app's nodes read
 * them (faders in the console's dB law; the full layout of firmware 2.05 and up syncs by these);
 * /showdump -> a node reply for the show and for each cue, scene and snippet it holds; a set is
 * stored and pushed to the other subscribers (set(address, value) is a change made at the
 * console); /meters ,s "/meters/N" streams meter blobs computed from the state every 75 ms for
 * 10 s, the RTA (/meters/15) with the oscillator on the main bus as a peak at its frequency;
 * /-action/*, /add, /delete, /save, /load change the /-show state; /add puts a cue into the first
 * free cue slot (numb 0); for "libch" /save, /load and /delete keep, apply (sections by flags) and
 * clear channel library entries (/-libs/ch/NNN), and /copy "channel" copies a channel's sections
 * by flags; each is answered ,si kind 1.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class StandInMixer {

    /** Address patterns with the type the app's node expects and the initial value. */
    private static final Object[][] TABLE = {
        {".*/(name|notes)|/-usb/title|/config/userctrl/./btn/\\d+", 's', ""},
        {".*/(fader|level|mlevel)", 'f', 0.75f},
        {".*/pan", 'f', 0.5f},
        {".*/(gain|gainL|gainR|trim|hpf|f|g|q|f1|f2|thr|range|attack|hold|release|knee|mgain|mix|dimatt|sourcetrim|time)"
                + "|/fx/\\d+/par/\\d+", 'f', 0.5f},
        {"/-stat/osc/on", 'i', 0},
        {".*/on", 'i', 1},
        {"/-show/showfile/cue/\\d+/(scene|bit)", 'i', -1},
        {".*", 'i', 0},
    };

    /** A channel's sections by the bits of the copy and library flags (input, config, gate, dyn, eq, sends). */
    private static final String[] SECTIONS = {"preamp|delay|insert", "config|grp", "gate", "dyn", "eq", "mix"};
    private static final String[] COLORS = {"OFF", "RD", "GN", "YE", "BL", "MG", "CY", "WH"};
    private static final long SUBSCRIPTION_MS = 10000;

    private final String firmware;
    private final DatagramSocket socket;
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<SocketAddress, Long> subscribers = new ConcurrentHashMap<>();
    /** Meter requests: "set:arg" per client, with the time they end. */
    private final Map<SocketAddress, Map<String, Long>> meterRequests = new ConcurrentHashMap<>();
    private final Map<SocketAddress, Long> lastSent = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    public StandInMixer(String firmware, int port) throws java.net.SocketException {
        this.firmware = firmware;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public static void main(String[] args) throws Exception {
        String firmware = "2.10";
        int port = 10023;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--firmware")) firmware = args[i + 1];
            else if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        }
        StandInMixer mixer = new StandInMixer(firmware, port);
        System.out.println("Stand-in X32 firmware " + firmware + " on 127.0.0.1:" + port);
        mixer.start();
    }

    /**
     * Binds as soon as the port is free (runs on one machine share it) and starts answering.
     */
    public static StandInMixer startWhenFree(String firmware, int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                StandInMixer mixer = new StandInMixer(firmware, port);
                mixer.start();
                return mixer;
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
    }

    public void start() {
        new Thread(this::receive, "StandInReceive").start();
        new Thread(this::stream, "StandInMeters").start();
    }

    public void stop() {
        running = false;
        socket.close();
    }

    /** The current value of an address (its initial value from the table until set). */
    public Object get(String address) {
        Object value = values.get(address);
        return value != null ? value : initial(address);
    }

    private void receive() {
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                handle(new Message(packet.getData(), packet.getLength()), packet.getSocketAddress());
            } catch (Exception e) {
                if (running) System.err.println("stand-in: " + e);
            }
        }
    }

    private void handle(Message m, SocketAddress from) {
        String a = m.address;
        if (a.equals("/info")) {
            send(from, encode("/info", "V2.05", "osc-server", "X32", firmware));
        } else if (a.equals("/xremote")) {
            subscribers.put(from, System.currentTimeMillis() + SUBSCRIPTION_MS);
        } else if (a.equals("/node") && m.args.size() == 1) {
            String path = "/" + m.args.get(0);
            send(from, encode("node", path + " " + nodeText(path) + "\n"));
        } else if (a.equals("/meters") && !m.args.isEmpty()) {
            String key = m.args.get(0).toString().substring("/meters/".length())
                    + (m.args.size() > 1 ? ":" + m.args.get(1) : "");
            meterRequests.computeIfAbsent(from, k -> new ConcurrentHashMap<>())
                    .put(key, System.currentTimeMillis() + SUBSCRIPTION_MS);
        } else if (m.args.size() > 1 && (a.equals("/copy") || "libch".equals(m.args.get(0)))) {
            library(a, m.args, from);
        } else if (a.startsWith("/-action/") || a.equals("/add") || a.equals("/delete")
                || a.equals("/save") || a.equals("/load")) {
            showAction(a, m.args, from);
        } else if (a.equals("/showdump")) {
            // The show's node, then each cue, scene and snippet the console holds.
            java.util.Set<String> items = new java.util.TreeSet<>();
            items.add("/-show/showfile/show");
            for (String key : values.keySet()) {
                if (key.matches("/-show/showfile/(cue|scene|snippet)/\\d+/.*")) items.add(key.substring(0, key.lastIndexOf('/')));
            }
            for (String path : items) send(from, encode("node", path + " " + nodeText(path) + "\n"));
        } else if (m.args.isEmpty()) {
            send(from, encode(a, get(a)));
        } else if (m.args.size() == 1) {
            set(a, m.args.get(0), from);
        }
    }

    /** A change made at the console: stored and pushed to the subscribers. */
    public void set(String address, Object value) {
        set(address, value, null);
    }

    /** Stores a value in the type of its address and pushes it to the other subscribers. */
    private void set(String address, Object value, SocketAddress from) {
        Object old = get(address);
        if (old instanceof Float && value instanceof Integer) value = ((Integer) value).floatValue();
        values.put(address, value);
        byte[] push = encode(address, value);
        long now = System.currentTimeMillis();
        for (Map.Entry<SocketAddress, Long> e : subscribers.entrySet()) {
            if (!e.getKey().equals(from) && e.getValue() > now) send(e.getKey(), push);
        }
    }

    /** Show changes reach every subscriber, the sender too, so the show pages read them back. */
    private void showAction(String a, List<Object> args, SocketAddress sender) {
        SocketAddress from = null;
        String show = "/-show/showfile/";
        if (a.equals("/-action/goscene") || a.equals("/-action/gocue") || a.equals("/-action/gosnippet")) {
            set("/-show/prepos/current", args.get(0), from);
        } else if (a.equals("/-action/setclock")) {
            values.put(a, args.get(0));
        } else if (a.equals("/load") && args.size() >= 2) {
            set("/-show/prepos/current", args.get(1), from);
        } else if (args.size() >= 2) {
            String item = show + args.get(0) + "/" + String.format("%03d", (Integer) args.get(1));
            if (a.equals("/delete")) {
                for (String leaf : new String[] {"/name", "/notes", "/numb"}) {
                    set(item + leaf, initial(item + leaf), from);
                }
            } else if (a.equals("/add")) {
                // A new cue goes into the first free slot (numb 0) and keeps its number there.
                int slot = 0;
                while ((Integer) get(show + args.get(0) + String.format("/%03d/numb", slot)) != 0) slot++;
                item = show + args.get(0) + String.format("/%03d", slot);
                set(item + "/numb", args.get(1), from);
                if (args.size() > 2) set(item + "/name", args.get(2), from);
            } else if (a.equals("/save")) {
                if (args.size() > 2) set(item + "/name", args.get(2), from);
                if (args.size() > 3) set(item + "/notes", args.get(3), from);
            }
        }
    }

    /**
     * The channel library (/save, /load, /delete "libch") and /copy "channel": an entry keeps a
     * channel's values under /-libs/ch/NNN; the sender is answered with the request's kind and 1.
     */
    private void library(String a, List<Object> args, SocketAddress sender) {
        String entry = args.get(0).equals("libch") ? String.format("/-libs/ch/%03d", (Integer) args.get(1) + 1) : "";
        if (a.equals("/save")) {
            copy(channel(args.get(3)), entry, 63, false);
            set(entry + "/name", args.get(2), null);
        } else if (a.equals("/load")) {
            copy(entry, channel(args.get(2)), (Integer) args.get(3), true);
        } else if (a.equals("/delete")) {
            values.keySet().removeIf(k -> k.startsWith(entry + "/"));
            set(entry + "/name", "", null);
        } else {
            copy(channel(args.get(1)), channel(args.get(2)), (Integer) args.get(3), true);
        }
        send(sender, encode(a, args.get(0), 1));
    }

    private static String channel(Object index) {
        return String.format("/ch/%02d", (Integer) index + 1);
    }

    /** Copies the values of the sections that flags choose (SECTIONS) from one prefix to another. */
    private void copy(String from, String to, int flags, boolean push) {
        for (String key : new ArrayList<>(values.keySet())) {
            String leaf = key.startsWith(from + "/") ? key.substring(from.length())
                    : key.startsWith(to + "/") ? key.substring(to.length()) : "";
            for (int bit = 0; bit < SECTIONS.length; bit++) {
                if ((flags >> bit & 1) == 0 || !leaf.matches("/(" + SECTIONS[bit] + ")(/.*)?")) continue;
                if (push) set(to + leaf, get(from + leaf), null);
                else values.put(to + leaf, get(from + leaf));
            }
        }
    }

    /** The tokens after the path of a /node reply, in the order the app's nodes read them. */
    private String nodeText(String p) {
        if (p.matches(".*/mix/\\d+")) {
            // Pan and type belong to the odd send of a pair; the even one shares them.
            String send = onOff(p + "/on") + " " + db(p + "/level");
            return Integer.parseInt(p.substring(p.length() - 2)) % 2 == 0 ? send : send + " "
                    + pan(p + "/pan") + " " + name(p + "/type", "IN/LC <-EQ EQ-> PRE POST GRP");
        }
        if (p.matches(".*/mix|/dca/\\d")) {
            // On and fader; main LR adds its pan, input channels and buses stereo, pan and mono.
            String mix = onOff(p + "/on") + " " + db(p + "/fader");
            if (p.equals("/main/st/mix")) return mix + " " + pan(p + "/pan");
            if (p.matches("/(mtx|main|dca)/.*")) return mix;
            return mix + " " + onOff(p + "/st") + " " + pan(p + "/pan") + " "
                    + onOff(p + "/mono") + " " + db(p + "/mlevel");
        }
        if (p.matches(".*/eq/\\d+")) {
            return name(p + "/type", "LCut LShv PEQ VEQ HShv HCut BU6 BU12 BS12 LR12 BU18 BU24 BS24 LR24") + " "
                    + freq(p + "/f") + " " + scaled(p + "/g", "%+.2f", -15, 15) + " "
                    + logScaled(p + "/q", "%.1f", 10, 0.3);
        }
        if (p.matches(".*/gate")) {
            return onOff(p + "/on") + " " + name(p + "/mode", "EXP2 EXP3 EXP4 GATE DUCK") + " "
                    + scaled(p + "/thr", "%.1f", -80, 0) + " " + scaled(p + "/range", "%.1f", 3, 60) + " "
                    + times(p) + " " + get(p + "/keysrc");
        }
        if (p.matches(".*/dyn")) {
            return onOff(p + "/on") + " " + name(p + "/mode", "COMP EXP") + " " + name(p + "/det", "PEAK RMS") + " "
                    + name(p + "/env", "LIN LOG") + " " + scaled(p + "/thr", "%.1f", -60, 0) + " "
                    + name(p + "/ratio", "1.1 1.3 1.5 2.0 2.5 3.0 4.0 5.0 7.0 10 20 100") + " "
                    + scaled(p + "/knee", "%.0f", 0, 5) + " " + scaled(p + "/mgain", "%.2f", 0, 24) + " " + times(p)
                    + " POST " + (p.matches("/(ch|bus)/.*") ? get(p + "/keysrc") + " " : "")
                    + scaled(p + "/mix", "%.0f", 0, 100) + " " + onOff(p + "/auto");
        }
        if (p.matches(".*/filter")) {
            return onOff(p + "/on") + " " + name(p + "/type", "LC6 LC12 HC6 HC12 1.0 2.0 3.0 5.0 10.0") + " "
                    + freq(p + "/f");
        }
        if (p.matches(".*/delay")) return onOff(p + "/on") + " " + scaled(p + "/time", "%.1f", 0.3, 500);
        if (p.equals("/config/tape")) return get(p + "/gainL") + " " + get(p + "/gainR") + " " + onOff(p + "/autoplay");
        if (p.matches("/outputs/.*")) {
            return get(p + "/src") + " " + name(p + "/pos", "IN/LC IN/LC+M <-EQ <-EQ+M EQ-> EQ->+M PRE PRE+M POST");
        }
        if (p.matches("/-libs/.*")) return "1 " + quote(p + "/name") + " 0 " + bits(p + "/flags");
        if (p.matches(".*/scene/\\d+")) return quote(p + "/name") + " " + quote(p + "/notes") + " " + bits(p + "/safes");
        if (p.matches(".*/cue/\\d+")) {
            return get(p + "/numb") + " " + quote(p + "/name") + " " + get(p + "/skip") + " " + get(p + "/scene") + " "
                    + get(p + "/bit");
        }
        if (p.matches(".*/snippet/\\d+")) {
            return quote(p + "/name") + " " + get(p + "/eventtyp") + " " + get(p + "/channels") + " "
                    + get(p + "/auxbuses") + " " + get(p + "/maingrps");
        }
        if (p.equals("/-show/showfile/show")) return quote(p + "/name");
        if (p.matches(".*/config")) {
            // Only input channels and aux ins have a source.
            return quote(p + "/name") + " 1 " + COLORS[(Integer) get(p + "/color") & 7]
                    + (p.matches("/(ch|auxin)/.*") ? " " + get(p + "/source") : "");
        }
        System.err.println("stand-in: no node layout for " + p);
        return "";
    }

    private String onOff(String address) {
        return ((Integer) get(address)) != 0 ? "ON" : "OFF";
    }

    /** A 0..1 fader as the console shows it in dB: four linear segments from -90 (-oo) to +10. */
    private String db(String address) {
        float v = (Float) get(address);
        double db = v >= 0.5 ? v * 40 - 30 : v >= 0.25 ? v * 80 - 50 : v >= 0.0625 ? v * 160 - 70 : v * 480 - 90;
        return v <= 0 ? "-oo" : String.format(java.util.Locale.ROOT, "%.1f", db);
    }

    /** The name an enum address's index picks from space-separated names. */
    private String name(String address, String names) {
        return names.split(" ")[((Number) get(address)).intValue()];
    }

    /** A 0..1 value as the console shows it: low..high linear, in a format. */
    private String scaled(String address, String format, double low, double high) {
        return String.format(java.util.Locale.ROOT, format, low + (high - low) * (Float) get(address));
    }

    /** As scaled, on a log scale. */
    private String logScaled(String address, String format, double low, double high) {
        return String.format(java.util.Locale.ROOT, format, low * Math.pow(high / low, (Float) get(address)));
    }

    /** A frequency (20 Hz..20 kHz, log) as "632.5" or "1k25". */
    private String freq(String address) {
        double hz = 20 * Math.pow(1000, (Float) get(address));
        if (hz < 1000) return logScaled(address, "%.1f", 20, 20000);
        return (int) (hz / 1000) + "k" + String.format(java.util.Locale.ROOT, "%02d", Math.round(hz % 1000 / 10));
    }

    /** Attack (0..120 ms), hold (0.02..2000 ms, log) and release (5..4000 ms, log) of gate or dyn. */
    private String times(String p) {
        return scaled(p + "/attack", "%.0f", 0, 120) + " " + logScaled(p + "/hold", "%.2f", 0.02, 2000) + " "
                + logScaled(p + "/release", "%.0f", 5, 4000);
    }

    /** A 0..1 pan as the console shows it: -100..+100. */
    private String pan(String address) {
        return scaled(address, "%+.0f", -100, 100);
    }

    /** An int as a 9-bit mask, highest bit first: 5 is "%000000101". */
    private String bits(String address) {
        return "%" + String.format("%9s", Integer.toBinaryString((Integer) get(address))).replace(' ', '0');
    }

    private String quote(String address) {
        return "\"" + get(address) + "\"";
    }

    private static Object initial(String address) {
        for (Object[] row : TABLE) {
            if (address.matches((String) row[0])) return row[2];
        }
        return 0;
    }

    /* ---- meters ---------------------------------------------------- */

    private void stream() {
        while (running) {
            long now = System.currentTimeMillis();
            // A subscriber hears something at least every 4 s, so its watchdog stays fed.
            for (Map.Entry<SocketAddress, Long> s : subscribers.entrySet()) {
                if (s.getValue() < now) subscribers.remove(s.getKey());
                else if (lastSent.getOrDefault(s.getKey(), 0L) < now - 4000) {
                    send(s.getKey(), encode("/-show/prepos/current", get("/-show/prepos/current")));
                }
            }
            for (Map.Entry<SocketAddress, Map<String, Long>> client : meterRequests.entrySet()) {
                for (Iterator<Map.Entry<String, Long>> i = client.getValue().entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry<String, Long> request = i.next();
                    if (request.getValue() < now) {
                        i.remove();
                        continue;
                    }
                    float[] blob = meters(request.getKey(), now);
                    if (blob != null) send(client.getKey(), encodeBlob(blob));
                }
            }
            try {
                Thread.sleep(75);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final String[] TRACKS = new String[80];

    static {
        String[][] groups = {{"/ch/%02d", "32"}, {"/auxin/%02d", "8"}, {"/fxrtn/%02d", "8"},
                {"/bus/%02d", "16"}, {"/mtx/%02d", "6"}};
        int t = 0;
        for (String[] g : groups) {
            for (int i = 1; i <= Integer.parseInt(g[1]); i++) TRACKS[t++] = String.format(g[0], i) + "/mix";
        }
        TRACKS[t++] = "/main/st/mix";
        TRACKS[t++] = "/main/m/mix";
        for (int i = 1; i <= 8; i++) TRACKS[t++] = "/dca/" + i;
    }

    /** Gain reduction of a track's gate or dynamics ("gate", "dyn"): none while it is off. */
    private float reduction(int track, String section, long now) {
        String p = TRACKS[track].replace("/mix", "/") + section;
        return (Integer) get(p + "/on") != 0 ? 1 - 0.5f * level(track, now) : 1f;
    }

    /** A track's level: its fader while it is on, moving a little over time. */
    private float level(int track, long now) {
        String p = TRACKS[track];
        float fader = (Float) get(p + "/fader");
        boolean on = (Integer) get(p + "/on") != 0;
        return on ? fader * fader * (0.8f + 0.2f * (float) Math.abs(Math.sin(now / 500.0 + track))) : 0f;
    }

    private float[] meters(String request, long now) {
        String[] parts = request.split(":");
        float[] v;
        switch (Integer.parseInt(parts[0])) {
            case 0:
                v = new float[70];
                for (int i = 0; i < 70; i++) v[i] = level(i, now);
                return v;
            case 1:
                v = new float[96];
                for (int i = 0; i < 32; i++) {
                    v[i] = level(i, now);
                    v[32 + i] = reduction(i, "gate", now);
                    v[64 + i] = reduction(i, "dyn", now);
                }
                return v;
            case 2:
                v = new float[49];
                for (int i = 48; i < 70; i++) {
                    v[i - 48] = level(i, now);
                    v[i - 48 + 25] = reduction(i, "dyn", now);
                }
                v[47] = reduction(70, "dyn", now);
                v[48] = reduction(71, "dyn", now);
                return v;
            case 3:
                v = new float[22];
                for (int i = 32; i < 48; i++) v[i - 26] = level(i, now);
                return v;
            case 4:
                v = new float[82];
                for (int i = 0; i < 40; i++) v[i] = level(i, now);
                for (int i = 48; i < 64; i++) v[i - 8] = level(i, now);
                return v;
            case 5:
                v = new float[27];
                for (int i = 72; i < 80; i++) v[i - 56] = level(i, now);
                v[24] = level(70, now);
                v[25] = level(70, now);
                v[26] = level(71, now);
                return v;
            case 6:
                int t = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                return new float[] {level(t, now), reduction(t, "gate", now), reduction(t, "dyn", now),
                        level(t, now)};
            case 9:
                v = new float[32];
                for (int i = 0; i < 32; i++) v[i] = level(i, now);
                return v;
            case 11:
                v = new float[5];
                v[0] = v[1] = level(70, now) * (Float) get("/config/solo/level");
                v[4] = level(70, now);
                return v;
            case 12:
                v = new float[4];
                for (int i = 0; i < 4; i++) v[i] = level(40 + 2 * i, now);
                return v;
            case 14:
                v = new float[80];
                for (int i = 0; i < 80; i++) v[i] = (Float) get(String.format("/headamp/%03d/gain", i));
                return v;
            case 15:
                // 100 two-byte values (low byte first) in 50 slots; high byte k reads k - 113.5 dB.
                // Band i is i/100 of the log 20 Hz..20 kHz scale; the oscillator on the main bus
                // peaks in the band of its frequency at its level.
                v = new float[50];
                ByteBuffer rta = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
                int dest = (Integer) get("/config/osc/dest");
                boolean onMain = (Integer) get("/-stat/osc/on") != 0 && dest >= 16 && dest <= 18;
                float osc = onMain ? (Float) get("/config/osc/level") : 0;
                float f = (Float) get("/config/osc/f" + ((Integer) get("/config/osc/fsel") + 1));
                int band = Math.min(99, Math.round(100 * f));
                for (int i = 0; i < 100; i++) {
                    float amplitude = Math.max(level(70, now) * (1 - i / 200f), i == band ? osc * osc : 0);
                    float db = 20 * (float) Math.log10(Math.max(amplitude, 1e-5f));
                    rta.put((byte) 0).put((byte) Math.max(0, Math.min(127, Math.round(db + 113.5f))));
                }
                rta.flip();
                for (int i = 0; i < 50; i++) v[i] = Float.intBitsToFloat(rta.getInt());
                return v;
            default:
                return null;
        }
    }

    /* ---- OSC ------------------------------------------------------- */

    private void send(SocketAddress to, byte[] data) {
        try {
            socket.send(new DatagramPacket(data, data.length, to));
            lastSent.put(to, System.currentTimeMillis());
        } catch (Exception e) {
            if (running) System.err.println("stand-in: " + e);
        }
    }

    private static byte[] encode(String address, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder tags = new StringBuilder(",");
        for (Object a : args) tags.append(a instanceof Float ? 'f' : a instanceof Integer ? 'i' : 's');
        writeString(out, address);
        writeString(out, tags.toString());
        for (Object a : args) {
            if (a instanceof Float) writeInt(out, Float.floatToIntBits((Float) a));
            else if (a instanceof Integer) writeInt(out, (Integer) a);
            else writeString(out, a.toString());
        }
        return out.toByteArray();
    }

    /** /meters ,b: int32 size, then a little-endian count and the little-endian floats. */
    private static byte[] encodeBlob(float[] values) {
        ByteBuffer blob = ByteBuffer.allocate(4 + 4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        blob.putInt(values.length);
        for (float v : values) blob.putFloat(v);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeString(out, "/meters");
        writeString(out, ",b");
        writeInt(out, blob.capacity());
        out.write(blob.array(), 0, blob.capacity());
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        for (int pad = 4 - b.length % 4; pad > 0; pad--) out.write(0);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A received message: the address (NUL-terminated or not) and its i, f and s arguments. */
    private static final class Message {
        final String address;
        final List<Object> args = new ArrayList<>();

        Message(byte[] data, int length) {
            int end = 0;
            while (end < length && data[end] != 0) end++;
            address = new String(data, 0, end, StandardCharsets.ISO_8859_1);
            int pos = (end + 4) & ~3;
            if (pos >= length || data[pos] != ',') return;
            int tagEnd = pos;
            while (tagEnd < length && data[tagEnd] != 0) tagEnd++;
            String tags = new String(data, pos + 1, tagEnd - pos - 1, StandardCharsets.ISO_8859_1);
            ByteBuffer in = ByteBuffer.wrap(data, 0, length);
            in.position((tagEnd + 4) & ~3);
            for (char t : tags.toCharArray()) {
                if (t == 'i') args.add(in.getInt());
                else if (t == 'f') args.add(in.getFloat());
                else if (t == 's') {
                    int start = in.position();
                    int stop = start;
                    while (stop < length && data[stop] != 0) stop++;
                    args.add(new String(data, start, stop - start, StandardCharsets.ISO_8859_1));
                    in.position(Math.min(length, (stop + 4) & ~3));
                }
            }
        }
    }
}
