/*
 * Resolves a host name on a helper thread and blocks until it finishes, returning null when the
 * host is unknown or the wait is interrupted.
 */
package app.util;

import java.net.InetAddress;

public final class HostResolver {

    public static InetAddress resolve(String hostName) {
        HostLookupThread t = new HostLookupThread(hostName);

        t.start();
        try {
            t.join();
        } catch (InterruptedException ex) {
            return null;
        }

        return t.address;
    }

}
