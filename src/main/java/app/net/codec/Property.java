package app.net.codec;

/**
 * A single decoded control field: a name, a type tag and a value, or one
 * entry per element for multi-element fields.
 */
public final class Property {

    /** Single-byte type tags. */
    public static byte TYPE_FLOAT = 0;
    public static byte TYPE_INT = 1;
    public static byte TYPE_STRING = 3;
    public static byte TYPE_BYTES = 4;

    public String name;
    public Object value;
    public byte type;
    public TypedValue[] children = null;

}
