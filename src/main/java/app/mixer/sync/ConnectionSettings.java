package app.mixer.sync;

import app.net.transport.UdpTransport;

/**
 * UDP transport used by InfoListener. It adds nothing to UdpTransport.
 */
public final class ConnectionSettings extends UdpTransport {
}
