/*
 * Reads a bracketed list of quoted strings and nested objects from a ByteReader and writes it back
 * in the same text form. parse fills values with the unescaped strings and children with the
 * ConfigNode objects, each in the order read; write puts the strings on the key's line and the
 * children on their own lines one tab level deeper.
 */
package app.json;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class JsonArray extends JsonValue {

    /**
     * Each single-value constructor stores its value as text at index 0; the no-argument one
     * leaves that slot null.
     */
    public String[] values;
    final List<JsonValue> children = new ArrayList<>();

    public JsonArray() {
        values = new String[1];
    }

    public JsonArray(float f) {
        values = new String[1];
        this.values[0] = String.valueOf(f);
    }

    public JsonArray(int i) {
        values = new String[1];
        this.values[0] = String.valueOf(i);
    }

    public JsonArray(String s) {
        values = new String[1];
        this.values[0] = s;
    }

    public JsonArray(boolean b) {
        values = new String[1];
        this.values[0] = String.valueOf(b);
    }

    public JsonArray(String[] values) {
        this.values = values;
    }

    public final void add(ConfigNode node) {
        children.add(node);
    }

    @Override
    public final String toString() {
        // Needs at least one element.
        return values[0];
    }

    public final int getInt(int index) {
        // Throws NumberFormatException when the text at index is not a whole number.
        return Integer.parseInt(values[index]);
    }

    @Override
    final boolean parse(ByteReader reader) throws IOException {
        // Starts after the opening bracket; state 0 is between values, 1 inside a quoted string,
        // and bytes such as spaces or commas in state 0 are skipped.
        int byteRead;
        int state = 0;
        List<String> strings = new ArrayList<>();
        boolean readingValueContent = false;
        int substringStartIndex = 0;
        do {
             // The byte cast leaves the -1 end marker as -1, so the loop condition still sees it.
             byteRead = (byte) reader.nextByte();
            // Set by a backslash, so the escaped byte is skipped and an escaped quote cannot close
            // the string.
            if (readingValueContent) {
                readingValueContent = false;
                continue;
            }
            switch (state) {
                case 0:
                    switch (byteRead) {
                        case ']':
                            values = new String[strings.size()];
                            values = strings.toArray(values);
                            return true;
                        case '\"':
                            // position is already past the opening quote, so the string starts at
                            // the next byte.
                            substringStartIndex = reader.position;
                            state = 1;
                            break;
                        case '{':
                            /* Value is object */
                            ConfigNode node = new ConfigNode();
                            node.parse(reader);
                            children.add(node);
                            break;
                    }
                    break;
                case 1: /* Inside value string */
                    switch (byteRead) {
                        case '\\': /* Escape next character within value string */
                            readingValueContent = true;
                            break;
                        case '\"':
                            /* Finish value and unescape it */
                            strings.add(unescape(readString(reader, substringStartIndex, reader.position - 1)));
                            state = 0; // reset to array scope
                            break;
                    }
            }
        } while (byteRead != -1);
        // Reached only when input runs out before ']'; the message names what the current state
        // still expected.
        String cause;
        switch (state) {
            case 0:
                cause = "Expected value start (\"{) or array end (])";
                break;
            case 1:
                cause = "Expected value end (\")";
                break;
            default:
                cause = "Unknown";
        }
        throw new IOException("Value syntax error: " + cause);
    }

    @Override
    final void write(OutputStream out, Indenter indenter, String key) throws IOException {
        indenter.writeIndent(out);
        // Indent is written before depth grows, so the key line sits at the parent's level and the
        // children one tab deeper.
        indenter.indent();
        out.write(escape(key).getBytes());
        out.write(' ');
        out.write('[');
        // For key k and values a and b this writes "k" ["a" "b"] followed by a newline.
        int valueCount = values.length;
        for (int i = 0; i < valueCount; i++) {
            String value = values[i];
            if (value != null) {
                out.write(escape(value).getBytes());
                if (i + 1 < valueCount) {
                    out.write(' ');
                }
            }
        }
        int childCount = children.size();
        if (childCount > 0) {
            out.write('\n');
        }
        for (int j = 0; j < childCount; j++) {
            children.get(j).write(out, indenter, null);
        }
        if (childCount > 0) {
            // The closing bracket is indented only when children have put it on its own line.
            indenter.writeIndent(out);
        }
        out.write(']');
        out.write('\n');
        indenter.outdent();
    }
}
