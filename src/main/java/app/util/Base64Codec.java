/*
 * Base64 decoding and encoding. decode runs a state machine over the input bytes. A fast path
 * turns each group of four alphabet characters into three bytes. A per-character path handles
 * skipped characters, padding and a short tail, and any other character throws
 * IllegalArgumentException. encode leaves the work to an EncoderState writing into a buffer sized
 * from its flags.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Base64Codec {
    
    public static byte[] decode(String input) {
        // Characters become bytes in the platform default charset, and a null input throws
        // NullPointerException here.
        byte[] inputBytes = input.getBytes();
        int inputLength = inputBytes.length;
        // Three bytes per four characters always suffices: unpadded tails of 2 or 3 characters
        // need 1 or 2 bytes, e.g. 3*3/4 = 2. With padded input the spare room is trimmed at the
        // end.
        DecoderState state = new DecoderState(new byte[inputLength * 3 / 4]);
        boolean decoded;
        // phase 6 marks a decoding error
        if (state.phase != 6) {
            int phase = state.phase;
            int value = state.value;
            byte[] output = state.data;
            int[] alphabet = state.alphabet;
            // pos walks the input and outPos the output. phase counts the 6-bit digits held in
            // value (0 to 3); 4 means one padding character came after two digits, and 5 means
            // padding is complete.
            int pos = 0;
            int outPos = 0;
            decoding:
            while (true) {
                reading: {
                    if (pos < inputLength) {
                        if (phase == 0) {
                            // fast path over whole groups of four valid characters
                            for (; pos + 4 <= inputLength; pos += 4) {
                                // The -1 and -2 entries keep the sign bit set through the shifts
                                // and ORs, so a group with a skipped or padding character gives
                                // value < 0 and goes to the per-character path.
                                value = alphabet[inputBytes[pos] & 0xff] << 18 | alphabet[inputBytes[pos + 1] & 0xff] << 12
                                        | alphabet[inputBytes[pos + 2] & 0xff] << 6 | alphabet[inputBytes[pos + 3] & 0xff];
                                if (value < 0) {
                                    break;
                                }
                                // The 24 bits are written big-endian, e.g. value 0x4D616E gives
                                // bytes 0x4D, 0x61 and 0x6E.
                                output[outPos + 2] = (byte) value;
                                output[outPos + 1] = (byte) (value >> 8);
                                output[outPos] = (byte) (value >> 16);
                                outPos += 3;
                            }
                            // Input used up by whole groups goes straight to the flush, and a tail
                            // of 1 to 3 characters goes through the switch.
                            if (pos >= inputLength) {
                                break reading;
                            }
                        }
                        int next = pos + 1;
                        // -1 marks a character to skip, -2 the padding character
                        int digit = alphabet[inputBytes[pos] & 0xff];
                        switch (phase) {
                            case 0:
                                // A digit here starts a group on the slow path, and the fast path
                                // is tried again only once phase is back to 0.
                                if (digit >= 0) {
                                    phase++;
                                    value = digit;
                                    pos = next;
                                    continue;
                                }
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            case 1:
                                if (digit >= 0) {
                                    value = value << 6 | digit;
                                    phase++;
                                    pos = next;
                                    continue;
                                }
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            case 2:
                                if (digit >= 0) {
                                    value = value << 6 | digit;
                                    phase++;
                                    pos = next;
                                    continue;
                                }
                                // Two digits hold 12 bits, enough for one byte (value >> 4), and a
                                // second padding character must follow.
                                if (digit == -2) {
                                    output[outPos] = (byte) (value >> 4);
                                    phase = 4;
                                    outPos++;
                                    pos = next;
                                    continue;
                                }
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            case 3:
                                if (digit >= 0) {
                                    value = value << 6 | digit;
                                    output[outPos + 2] = (byte) value;
                                    output[outPos + 1] = (byte) (value >> 8);
                                    output[outPos] = (byte) (value >> 16);
                                    outPos += 3;
                                    pos = next;
                                    phase = 0;
                                    continue;
                                }
                                // Three digits hold 18 bits for two bytes, value >> 10 and the low
                                // byte of value >> 2. For digits 19, 22 and 4, value is 79236 and
                                // the bytes are 77 and 97. No second padding character is allowed
                                // after this.
                                if (digit == -2) {
                                    output[outPos + 1] = (byte) (value >> 2);
                                    output[outPos] = (byte) (value >> 10);
                                    outPos += 2;
                                    phase = 5;
                                    pos = next;
                                    continue;
                                }
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            case 4:
                                // Only a second padding character or a skipped one may follow the
                                // first.
                                if (digit == -2) {
                                    phase++;
                                    pos = next;
                                    continue;
                                }
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            case 5:
                                // After complete padding only skipped characters may appear, and
                                // any digit or further padding fails.
                                if (digit != -1) {
                                    state.phase = 6;
                                    decoded = false;
                                    break decoding;
                                }
                                break;
                            default:
                                break;
                        }
                        // Skipped characters land here and advance pos without changing phase or
                        // value.
                        pos = next;
                        continue;
                    }
                }
                // end of input: flush the remaining bits
                switch (phase) {
                    case 1:
                        state.phase = 6;
                        decoded = false;
                        break decoding;
                    case 2:
                        output[outPos] = (byte) (value >> 4);
                        outPos++;
                        break;
                    case 3:
                        {
                            int next = outPos + 1;
                            output[outPos] = (byte) (value >> 10);
                            outPos = next + 1;
                            output[next] = (byte) (value >> 2);
                            break;
                        }
                    case 4:
                        state.phase = 6;
                        decoded = false;
                        break decoding;
                    default:
                        break;
                }
                state.phase = phase;
                // size records how many output bytes are valid.
                state.size = outPos;
                decoded = true;
                break;
            }
        } else {
            decoded = false;
        }
        if (!decoded) {
            throw new IllegalArgumentException("bad base-64");
        }
        else {
            // The array is returned as is only when it is filled exactly; otherwise the result is
            // a copy of its first size bytes.
            return state.size == state.data.length ? state.data : Arrays.copyOf(state.data, state.size);
        }
    }
    
    public static String encode(byte[] input) {
        try {
            EncoderState state = new EncoderState();
            int maxOutputSize;
            // The buffer size comes only from the state's flags: 8 bytes with padding, else 6,
            // plus 1 for a line break or 2 for CR LF.
            if (state.padding) {
                maxOutputSize = 8;
            } else {
                maxOutputSize = 6;
            }
            if (state.breakLines) {
                maxOutputSize = (state.crlf ? 2 : 1) * 1 + maxOutputSize;
            }
            state.data = new byte[maxOutputSize];
            state.process(input);
            // With assertions enabled, process must fill the buffer exactly.
            assert state.size == maxOutputSize;
            byte[] output = state.data;
            // Every Java platform must support US-ASCII, so the catch below is not expected to
            // run.
            return new String(output, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
    
    private Base64Codec() {
        
    }
    
}
