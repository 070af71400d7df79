/*
 * Checked exception with no message, declared by Transport.open.
 */
package app.net.transport;

public final class TransportException extends Exception {}
