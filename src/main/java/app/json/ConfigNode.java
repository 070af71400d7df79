package app.json;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the missing object node of the ".dson" format: '{' then "key" [ ... ] pairs then
 * '}'. Every value is stored as a JsonArray, so a nested node is an array holding one object.
 * Getters with a default return it when the key is absent or its array holds no string.
 */
public final class ConfigNode extends JsonValue {

    public final Map<String, JsonArray> entries = new LinkedHashMap<>();

    public ConfigNode() {
    }

    public final void put(String key, int value) {
        entries.put(key, new JsonArray(value));
    }

    public final void put(String key, float value) {
        entries.put(key, new JsonArray(value));
    }

    public final void put(String key, boolean value) {
        entries.put(key, new JsonArray(value));
    }

    public final void put(String key, String value) {
        entries.put(key, new JsonArray(value));
    }

    public final void put(String key, String[] values) {
        entries.put(key, new JsonArray(values));
    }

    public final void put(String key, int[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        entries.put(key, new JsonArray(strings));
    }

    public final void put(String key, JsonArray array) {
        entries.put(key, array);
    }

    public final void put(String key, ConfigNode node) {
        JsonArray array = new JsonArray(new String[0]);
        array.add(node);
        entries.put(key, array);
    }

    public final void putInt(String key, int value) {
        put(key, value);
    }

    public final void setInt(String key, int value) {
        put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public final void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public final void putArray(String key, JsonArray array) {
        put(key, array);
    }

    /**
     * The array stored under key, or null.
     */
    public final JsonArray get(String key) {
        return entries.get(key);
    }

    public final JsonArray getArray(String key) {
        return entries.get(key);
    }

    private String first(String key) {
        JsonArray array = entries.get(key);
        return array == null || array.values.length == 0 ? null : array.values[0];
    }

    public final String get(String key, String def) {
        return getString(key, def);
    }

    public final int get(String key, int def) {
        return getInt(key, def);
    }

    public final boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public final String getString(String key, String def) {
        String value = first(key);
        return value == null ? def : value;
    }

    /**
     * Throws NumberFormatException when the stored text is not an integer.
     */
    public final int getInt(String key, int def) {
        String value = first(key);
        return value == null ? def : Integer.parseInt(value);
    }

    public final float getFloat(String key, float def) {
        String value = first(key);
        return value == null ? def : Float.parseFloat(value);
    }

    public final boolean getBoolean(String key, boolean def) {
        String value = first(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public final int[] getIntArray(String key, int[] def) {
        JsonArray array = entries.get(key);
        if (array == null) {
            return def;
        }
        int[] result = new int[array.values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getInt(i);
        }
        return result;
    }

    /**
     * The first object in the array under key, or null.
     */
    public final ConfigNode getNode(String key) {
        List<ConfigNode> list = getList(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The objects in the array under key, or null when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public final List<ConfigNode> getList(String key) {
        JsonArray array = entries.get(key);
        return array == null ? null : (List<ConfigNode>) (List<?>) array.children;
    }

    /**
     * Reads after the opening '{' until '}': a quoted key, then '[' and its array. Running out of
     * data or a key not followed by '[' throws.
     */
    @Override
    final boolean parse(ByteReader reader) throws IOException {
        int byteRead;
        int state = 0;
        int keyStart = 0;
        boolean escaped = false;
        String key = null;
        do {
            byteRead = (byte) reader.nextByte();
            if (escaped) {
                escaped = false;
                continue;
            }
            switch (state) {
                case 0: /* Between pairs */
                    if (byteRead == '}') {
                        return true;
                    } else if (byteRead == '\"') {
                        keyStart = reader.position;
                        state = 1;
                    }
                    break;
                case 1: /* Inside key string */
                    if (byteRead == '\\') {
                        escaped = true;
                    } else if (byteRead == '\"') {
                        key = unescape(readString(reader, keyStart, reader.position - 1));
                        state = 2;
                    }
                    break;
                case 2: /* After key */
                    if (byteRead == '[') {
                        JsonArray array = new JsonArray();
                        array.parse(reader);
                        entries.put(key, array);
                        state = 0;
                    } else if (byteRead != -1 && !Character.isWhitespace(byteRead)) {
                        throw new IOException("Object syntax error: Expected array start ([) after key " + key);
                    }
                    break;
            }
        } while (byteRead != -1);
        String cause;
        switch (state) {
            case 0:
                cause = "Expected key start (\") or object end (})";
                break;
            case 1:
                cause = "Expected key end (\")";
                break;
            default:
                cause = "Expected array start ([)";
        }
        throw new IOException("Object syntax error: " + cause);
    }

    /**
     * Writes '{', each pair one level deeper, then '}' at this node's depth. The key is unused: a
     * node always stands inside an array.
     */
    @Override
    final void write(OutputStream out, Indenter indenter, String key) throws IOException {
        indenter.writeIndent(out);
        out.write('{');
        out.write('\n');
        indenter.indent();
        for (Map.Entry<String, JsonArray> entry : entries.entrySet()) {
            entry.getValue().write(out, indenter, entry.getKey());
        }
        indenter.outdent();
        indenter.writeIndent(out);
        out.write('}');
        out.write('\n');
    }
}
