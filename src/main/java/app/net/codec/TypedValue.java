package app.net.codec;

/** One element of a multi-element property value: a decoded object and its type tag. */
public final class TypedValue {

    public byte type;
    public Object value;

}
