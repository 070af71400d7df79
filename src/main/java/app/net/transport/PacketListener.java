/*
 * Receives datagrams, and only the first length bytes of packet belong to the datagram.
 */
package app.net.transport;

import java.net.InetAddress;

public interface PacketListener {

    void onPacket(byte[] packet, int length, InetAddress address);

}
