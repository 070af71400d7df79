/*
 * Base for sessions that receive transport packets and session events. It keeps a Transport, task
 * and session references, and a Watchdog whose timeout listener can be swapped. Subclasses supply
 * open, connect and handshake, and the final methods setAddress, fetch, open(TimeoutListener) and
 * reset only forward to those or to setListener.
 */
package app.net.session;

import app.net.transport.PacketListener;
import app.net.transport.Transport;
import app.network.session.Session;
import app.network.session.SessionCallback;
import app.network.session.SessionListener;
import app.task.InfoProvider;
import app.task.MeterControl;
import app.util.timer.TimeoutListener;
import app.util.timer.Watchdog;

import java.net.InetAddress;

public abstract class AbstractSession implements PacketListener, SessionListener {
    
    public final Transport transport;
    
    public MeterControl taskQueue;
    
    public Session queue;
    
    /**
     * There is one watchdog per session, and this class only changes its listener; it never starts
     * the watchdog's thread.
     */
    public final Watchdog watchdog = new Watchdog();
    
    public AbstractSession(Transport transport) {
        this.transport = transport;
    }
    
    public final void setListener(TimeoutListener sessionTimeoutListener) {
        // The watchdog reads the listener when a period expires, so a timeout reports to whichever
        // listener is set at that moment.
        watchdog.listener = sessionTimeoutListener;
    }
    
    public abstract void open();
    
    public abstract void connect(InetAddress address);
    
    public abstract void handshake(boolean used, boolean pushOnly, SessionCallback sessionCallback, InfoProvider source);

    // Names the pages call: open() closes the session and connect() opens it.

    public final void setAddress(InetAddress address) {
        connect(address);
    }

    public final void fetch(boolean used, boolean pushOnly, SessionCallback sessionCallback, InfoProvider source) {
        handshake(used, pushOnly, sessionCallback, source);
    }

    /**
     * After the sync the console is open: timeouts are reported to the given screen.
     */
    public final void open(TimeoutListener screen) {
        setListener(screen);
    }

    public final void reset() {
        // Calls the abstract no-argument open(), not the TimeoutListener overload.
        open();
    }

}
