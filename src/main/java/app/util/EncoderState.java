package app.util;

/**
 * Stands in for the missing state of Base64Codec.encode: encodes without padding and without line
 * breaks (RoutingPassword keeps a 4-byte mask in the first six characters).
 */
final class EncoderState {
    final boolean padding = false;
    final boolean breakLines = false;
    final boolean crlf = false;
    byte[] data;
    int size;

    /**
     * Writes the digits of input into data from index 0 and sets size to their count.
     */
    void process(byte[] input) {
        int pos = 0;
        size = 0;
        while (pos < input.length) {
            int count = Math.min(3, input.length - pos);
            int value = 0;
            for (int i = 0; i < 3; i++) {
                value = value << 8 | (i < count ? input[pos + i] & 0xff : 0);
            }
            // count bytes give count + 1 digits; padding would fill the group to four.
            for (int i = 0; i < 4; i++) {
                if (i <= count) {
                    data[size++] = (byte) DecoderState.ALPHABET.charAt(value >> (18 - 6 * i) & 0x3f);
                } else if (padding) {
                    data[size++] = '=';
                }
            }
            pos += count;
        }
        if (breakLines) {
            if (crlf) {
                data[size++] = '\r';
            }
            data[size++] = '\n';
        }
    }
}
