/*
 * Byte array paired with a count of how many of its bytes are filled.
 */
package app.util;

abstract class OutputBuffer {
    
    public int size;
    public byte[] data;
    
}
