package app.net.codec;

/**
 * Encodes and decodes four-byte-aligned binary control messages.
 * Strings are NUL-padded to a four byte boundary.
 */
public final class MessageCodec {

    /** Scratch buffer backing byte runs returned while decoding. */
    private byte[] scratch = new byte[600];

    private byte[] buffer;
    private int position;
    private int length;

    /**
     * Decode the property at the start of {@code data} into {@code target},
     * returning the number of bytes consumed, or 0 when it cannot be read.
     */
    public final int decode(byte[] data, Property target) {
        int consumed = 0;
        buffer = data;
        length = data.length;
        position = 0;
        int len = findTerminator();
        if (len == 0) {
            target.name = null;
            target.value = null;
        } else {
            target.name = new String(data, 0, len);
            position += len + 1 + paddingFor(len + 1);
            int tagPos = position + 1;
            int taglen = findTerminator();
            if (taglen == 0) {
                target.name = null;
                target.value = null;
            } else {
                int vectlen = taglen - 1;
                position += taglen + 1;
                position += paddingFor(taglen + 1);
                if (vectlen == 1) {
                    switch (data[tagPos]) {
                        case 'f':
                            if (!hasBytes(4)) {
                                target.value = null;
                                target.name = null;
                                return 0;
                            }
                            target.type = Property.TYPE_FLOAT;
                            target.value = readFloat();
                            break;
                        case 'i':
                            if (!hasBytes(4)) {
                                target.value = null;
                                target.name = null;
                                return 0;
                            }
                            target.type = Property.TYPE_INT;
                            target.value = readInt();
                            break;
                        case 's':
                        case 'e':
                            target.type = Property.TYPE_STRING;
                            len = findTerminator();
                            if (!hasBytes(len)) {
                                target.value = null;
                                target.name = null;
                                return 0;
                            }
                            target.value = new String(data, position, len);
                            position += len + 1;
                            position += paddingFor(len + 1);
                            break;
                        case 'b': {
                            target.type = Property.TYPE_BYTES;
                            if (!hasBytes(4)) {
                                target.value = null;
                                target.name = null;
                                return 0;
                            }
                            int bloblen = readInt();
                            if (bloblen <= 0 || bloblen > 600 || !hasBytes(bloblen)) {
                                target.value = null;
                                target.name = null;
                                return 0;
                            }
                            System.arraycopy(data, position, scratch, 0, bloblen);
                            target.value = scratch;
                            position += bloblen + paddingFor(bloblen);
                            break;
                        }
                    }
                } else {
                    target.children = new TypedValue[vectlen];
                    for (int index = 0; index < vectlen; index++) {
                        byte elemtag = data[tagPos + index];
                        TypedValue vval = new TypedValue();
                        switch (elemtag) {
                            case 'f':
                                if (!hasBytes(4)) {
                                    target.value = null;
                                    target.name = null;
                                    return 0;
                                }
                                vval.type = Property.TYPE_FLOAT;
                                vval.value = readFloat();
                                target.children[index] = vval;
                                break;
                            case 'i':
                                if (!hasBytes(4)) {
                                    target.value = null;
                                    target.name = null;
                                    return 0;
                                }
                                vval.type = Property.TYPE_INT;
                                vval.value = readInt();
                                target.children[index] = vval;
                                break;
                            case 's':
                            case 'e':
                                vval.type = Property.TYPE_STRING;
                                len = findTerminator();
                                if (!hasBytes(len)) {
                                    target.value = null;
                                    target.name = null;
                                    return 0;
                                }
                                vval.value = new String(data, position, len);
                                position += len + 1;
                                position += paddingFor(len + 1);
                                target.children[index] = vval;
                                break;
                            case 'b': {
                                vval.type = Property.TYPE_BYTES;
                                if (!hasBytes(4)) {
                                    target.value = null;
                                    target.name = null;
                                    return 0;
                                }
                                int bloblen = readInt();
                                if (bloblen <= 0 || bloblen > 600 || !hasBytes(bloblen)) {
                                    target.value = null;
                                    target.name = null;
                                    return 0;
                                }
                                byte[] blob = new byte[bloblen];
                                System.arraycopy(data, position, blob, 0, bloblen);
                                vval.value = blob;
                                position += bloblen + paddingFor(bloblen);
                                target.children[index] = vval;
                                break;
                            }
                        }
                    }
                }
                consumed = position;
            }
        }
        return consumed;
    }

    /* ---- builders -------------------------------------------------- */

    public static byte[] encodeString(String first) {
        int sl = first.length() + 1;
        byte[] packet = new byte[sl + paddingFor(sl)];
        writeChars(first, packet, 0, sl - 1);
        return packet;
    }

    public static byte[] encodeStringInt(String key, int num1) {
        int sl = key.length() + 1;
        int pl = paddingFor(sl);
        byte[] packet = new byte[sl + pl + 8];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + pl + 0;
        System.arraycopy(INT_TAG, 0, packet, offset, 2);
        offset += 4;
        writeInt(num1, packet, offset);
        return packet;
    }

    public static byte[] encodeStringFloat(String key, float value) {
        int sl = key.length() + 1;
        int pl = paddingFor(sl);
        byte[] packet = new byte[sl + pl + 8];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + pl + 0;
        System.arraycopy(FLOAT_TAG, 0, packet, offset, 2);
        offset += 4;
        writeInt(Float.floatToIntBits(value), packet, offset);
        return packet;
    }

    public static byte[] encodeStringPair(String key, String val) {
        int sl = key.length() + 1;
        int vl = val.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        byte[] packet = new byte[sl + vl + 0 + spl + vpl + 4];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_TAG, 0, packet, offset, 2);
        offset += 4;
        writeChars(val, packet, offset, vl - 1);
        return packet;
    }

    public static byte[] encodeStringPairInt(String key, String val1, int num2) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        byte[] packet = new byte[sl + vl + 0 + spl + vpl + 8];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_INT_TAG, 0, packet, offset, 3);
        offset += 4;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(num2, packet, offset);
        return packet;
    }

    public static byte[] encodeStringPairZeros(String key, String val1) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        byte[] packet = new byte[sl + vl + 0 + spl + vpl + 16];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_INT_INT_TAG, 0, packet, offset, 4);
        offset += 8;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(0, packet, offset);
        offset += 4;
        writeInt(0, packet, offset);
        return packet;
    }

    public static byte[] encodeStringPairIntString(String key, String val1,
            int num2, String val3) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int vl3 = val3.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        int vpl2 = paddingFor(vl3);
        byte[] packet = new byte[sl + vl + vl3 + spl + vpl + vpl2 + 12];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_INT_STRING_TAG, 0, packet, offset, 4);
        offset += 8;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(num2, packet, offset);
        offset += 4;
        writeChars(val3, packet, offset, vl3 - 1);
        return packet;
    }

    public static byte[] encodeStringPairTwoInts(String key, String val1,
            int num2, int num3, int num4) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        byte[] packet = new byte[sl + vl + 0 + spl + vpl + 20];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_THREE_INT_TAG, 0, packet, offset, 5);
        offset += 8;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(num2, packet, offset);
        offset += 4;
        writeInt(num3, packet, offset);
        offset += 4;
        writeInt(num4, packet, offset);
        return packet;
    }

    public static byte[] encodeStringPairIntTwoStrings(String key, String val1,
            int num2, String val3, String val4) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int vl3 = val3.length() + 1;
        int vl4 = val4.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        int vpl2 = paddingFor(vl3);
        int vpl3 = paddingFor(vl4);
        byte[] packet = new byte[sl + vl + vl3 + vl4 + spl + vpl + vpl2 + vpl3 + 12];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_INT_TWO_STRING_TAG, 0, packet, offset, 5);
        offset += 8;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(num2, packet, offset);
        offset += 4;
        writeChars(val3, packet, offset, vl3 - 1);
        offset += vl3 + vpl2;
        writeChars(val4, packet, offset, vl4 - 1);
        return packet;
    }

    public static byte[] encodeStringPairIntStringInt(String key, String val1,
            int num2, String val3, int num3) {
        int sl = key.length() + 1;
        int vl = val1.length() + 1;
        int vl3 = val3.length() + 1;
        int spl = paddingFor(sl);
        int vpl = paddingFor(vl);
        int vpl2 = paddingFor(vl3);
        byte[] packet = new byte[sl + vl + vl3 + spl + vpl + vpl2 + 16];
        writeChars(key, packet, 0, sl - 1);
        int offset = sl + spl + 0;
        System.arraycopy(STRING_INT_STRING_INT_TAG, 0, packet, offset, 5);
        offset += 8;
        writeChars(val1, packet, offset, vl - 1);
        offset += vl + vpl;
        writeInt(num2, packet, offset);
        offset += 4;
        writeChars(val3, packet, offset, vl3 - 1);
        offset += vl3 + vpl2;
        writeInt(num3, packet, offset);
        return packet;
    }

    private static void writeChars(String src, byte[] data, int offset, int count) {
        for (int index = 0; index < count; index++) {
            data[offset + index] = (byte) src.charAt(index);
        }
    }

    /** Number of padding bytes needed to reach the next multiple of four. */
    private static int paddingFor(int len) {
        switch (len % 4) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /* ---- decoder primitives ---------------------------------------- */

    private int readInt() {
        int bp = position;
        int value = 0;
        value += ((int) buffer[bp + 3] & 255);
        value += ((int) buffer[bp + 2] & 255) << 8;
        value += ((int) buffer[bp + 1] & 255) << 16;
        value += ((int) buffer[bp] & 255) << 24;
        position += 4;
        return value;
    }

    private static void writeInt(int data, byte[] dest, int offset) {
        dest[offset + 3] = (byte) data;
        data >>>= 8;
        dest[offset + 2] = (byte) data;
        data >>>= 8;
        dest[offset + 1] = (byte) data;
        data >>>= 8;
        dest[offset] = (byte) data;
    }

    private float readFloat() {
        int bp = position;
        int value = 0;
        value += ((int) buffer[bp + 3] & 255);
        value += ((int) buffer[bp + 2] & 255) << 8;
        value += ((int) buffer[bp + 1] & 255) << 16;
        value += ((int) buffer[bp] & 255) << 24;
        position += 4;
        return Float.intBitsToFloat(value);
    }

    /** Whether {@code count} bytes remain in the buffer from the current position. */
    private boolean hasBytes(int count) {
        return position >= 0 && position <= length && count >= 0 && count <= length - position;
    }

    private int findTerminator() {
        int start = position;
        while (start < length) {
            if (buffer[start] == 0) {
                return start - position;
            }
            start++;
        }
        return 0;
    }

    /* ---- type tag constants ---------------------------------------- */

    private static final byte[] INT_TAG = {(byte) 44, (byte) 105};
    private static final byte[] FLOAT_TAG = {(byte) 44, (byte) 102};
    private static final byte[] STRING_TAG = {(byte) 44, (byte) 115};
    private static final byte[] STRING_INT_TAG = {(byte) 44, (byte) 115, (byte) 105};
    private static final byte[] STRING_INT_INT_TAG = {(byte) 44, (byte) 115, (byte) 105, (byte) 105};
    private static final byte[] STRING_INT_STRING_TAG = {(byte) 44, (byte) 115, (byte) 105, (byte) 115};
    private static final byte[] STRING_THREE_INT_TAG = {(byte) 44, (byte) 115, (byte) 105, (byte) 105, (byte) 105};
    private static final byte[] STRING_INT_STRING_INT_TAG = {(byte) 44, (byte) 115, (byte) 105, (byte) 115, (byte) 105};
    private static final byte[] STRING_INT_TWO_STRING_TAG = {(byte) 44, (byte) 115, (byte) 105, (byte) 115, (byte) 115};

}
