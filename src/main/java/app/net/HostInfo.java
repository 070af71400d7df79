/*
 * Holds a host name, an alias and an optional address, and prints them separated by spaces.
 */
package app.net;

import java.net.InetAddress;

/*
 *      Host information.
 */

public final class HostInfo {

// Public Instance Fields

    public String        alias;
    public String        host;
    public InetAddress   address;

// Constructors

    public HostInfo() {
    }

    public HostInfo(String host, String alias, InetAddress address) {
        this.alias   = alias;
        this.host    = host;
        this.address = address;
    }

    @Override
    public final String toString() {
        // substring(1) drops the first character of InetAddress.toString, which is the slash when
        // no host name is attached.
        return (address == null)? host + " " + alias :
            host + " " + alias + " " + address.toString().substring(1);
    }
}
