/*
 * Thread that resolves one host name and leaves the address, or null if unknown, in a field for
 * its starter to read after join.
 */
package app.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostLookupThread extends Thread {
    
    private final String host;
    
    InetAddress address;

    HostLookupThread(String host) {
        this.host = host;
    }

    public final void run() {
        
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException ex) {
            address = null;
        }
    }
    
}
