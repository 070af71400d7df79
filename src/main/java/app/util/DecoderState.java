package app.util;

/**
 * Stands in for the missing state of Base64Codec.decode: the output buffer, the phase reached,
 * the pending bits and the lookup table from input byte to digit (-1 marks a whitespace character
 * to skip, -2 the padding '=', -3 any other byte, which is an error).
 */
final class DecoderState {
    static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    final int[] alphabet = new int[256];
    byte[] data;
    int size;
    int phase;
    int value;

    DecoderState(byte[] data) {
        this.data = data;
        java.util.Arrays.fill(alphabet, -3);
        for (int i = 0; i < ALPHABET.length(); i++) {
            alphabet[ALPHABET.charAt(i)] = i;
        }
        alphabet[' '] = -1;
        alphabet['\t'] = -1;
        alphabet['\n'] = -1;
        alphabet['\r'] = -1;
        alphabet['='] = -2;
    }
}
