/*
 * Splits a string property into plain or quoted tokens and hands each one, with its position, to a
 * PointWriter; its value and listener methods do nothing. A non-null key gives a "/node" path and
 * lets activate pass the node to its parent handler. Static helpers read a flag character, a float
 * in which -oo means -90, and a bitmask.
 */
package app.model;

import app.net.codec.MessageCodec;
import app.net.codec.Property;

public final class PathNode implements Node {

    public static boolean isNegative(String string) {
        // The string needs at least two characters.
        return string.charAt(1) == 'N';
    }

    public static float parseValue(String string) {
        if (string.equals("-oo")) return -90;
        else return Float.parseFloat(string);
    }

    public static int parseBitmask(String value) {
        int selected = 0;
        int length = value.length();
        // The first character is the highest bit: "%101" uses bits 3, 2, 1 and 0 and yields 4 + 1
        // = 5; any other character uses up no position.
        int bits = length - 1;
        for (int i = 0; i < length; i++) {
            switch (value.charAt(i)) {
                case '%':
                    bits--;
                    break;
                case '0':
                    bits--;
                    break;
                case '1':
                    selected += 1 << bits;
                    bits--;
                    break;
            }
        }
        return selected;
    }

    private final PointWriter listener;
    private final NodeHandler parentHandler;
    private final String key;
    public final String path;

    public PathNode(String key, NodeHandler parentHandler, PointWriter listener) {
        this.listener = listener;
        this.parentHandler = parentHandler;
        // With a null key, getName returns null and activate does nothing.
        if (key == null) {
            this.key = null;
            this.path = null;
        } else {
            // The path keeps the key's leading character, and key drops it: "/a" gives path
            // "/node/a" and key "a".
            path = "/node" + key;
            this.key = key.substring(1);
        }
    }

    public final void activate() {
        if (key != null) {
            parentHandler.onNode(this);
        }
    }

    @Override
    public final byte[] getModelBytes() {
        return MessageCodec.encodeStringPair("/node", key);
    }

    /**
     * Splits a string value into plain or quoted tokens, passing each one on with its position.
     */
    @Override
    public final void handleEvent(Property property) {
        // Non-string properties are ignored.
        if (property.type == Property.TYPE_STRING) {
            String string = (String) property.value;
            int length = string.length();
            // state 0 is between tokens, 1 inside a plain token and 2 inside quotes; point counts
            // the tokens passed on.
            int state = 0;
            int point = 0;
            int start = 0;
            char charAt;
            // For a "b c" followed by a newline, a goes out at point 0 and b c at point 1; an
            // empty pair of quotes gives an empty token.
            for (int i = 0; i < length; i++) {
                charAt = string.charAt(i);
                switch (charAt) {
                    case '\"':
                        // A quote inside a plain token is kept as text.
                        switch (state) {
                            case 0:
                                start = i + 1;
                                state = 2;
                                break;
                            case 2:
                                notifyPoint(point, string.substring(start, i));
                                point++;
                                state = 0;
                                break;
                        }
                        break;
                    case '\n':
                        // A newline ends parsing and passes on any open token; a token still open
                        // when the string ends without a newline is not passed on.
                        if (state != 0) {
                            notifyPoint(point, string.substring(start, i));
                        }
                        return;
                    case ' ':
                        // Spaces end plain tokens only and stay inside quoted ones.
                        switch (state) {
                            case 1:
                                notifyPoint(point, string.substring(start, i));
                                point++;
                                state = 0;
                                break;
                        }
                        break;
                    default:
                        switch (state) {
                            case 0:
                                start = i;
                                state = 1;
                                break;
                        }
                        break;
                }
            }
        }
    }

    private void notifyPoint(int point, String value) {
        // Tokens are dropped when no writer was given.
        if (listener != null) {
            listener.writePoint(point, value);
        }
    }

    /**
     * Ignored
     */
    @Override
    public final void addListener(ValueListener listener, boolean sendCurrentValue) {
    }

    @Override
    public final void removeListener(ValueListener listener) {
    }

    @Override
    public final void setValue(Object value, Object sender) {
    }

    /**
     * @return null
     */
    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final String getName() {
        return path;
    }
}
