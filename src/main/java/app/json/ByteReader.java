/*
 * Reads a byte array one byte at a time and returns -1 once the position reaches its end.
 */
package app.json;

public final class ByteReader {
  int position = 0;
  final byte[] data;

  public ByteReader(byte[] data) {
    this.data = data;
  }

  public final int nextByte() {
    int b = -1;
    if (position < data.length) {
      b = data[position];
      position++;
    }
    return b;
  }
}
