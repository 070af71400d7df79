/*
 * Base for values read from and written to a bracketed text form, with helpers to slice quoted
 * strings out of a ByteReader and escape them.
 */
package app.json;

import java.io.IOException;
import java.io.OutputStream;

public abstract class JsonValue {

    static String readString(ByteReader reader, int start, int end) throws IOException {
        // Copies bytes from start up to end, exclusive, then skips the byte at end; that byte must
        // exist, or it throws.
        reader.position = start;
        byte[] array = new byte[end - start];
        int index = 0;
        if (reader.position + array.length < reader.data.length) {
            while (index < array.length) {
                array[index] = reader.data[reader.position];
                reader.position++;
                index++;
            }
            index = array.length;
        }
        if (index != array.length) {
            throw new IOException("Could not read all data");
        }
        reader.nextByte();
        return new String(array);
    }

    static String unescape(String string) {
        string = string.replace("\\\"", "\"");
        string = string.replace("\\\\", "\\");
        return string;
    }

    static String escape(String string) {
        // Backslashes are doubled before quotes are escaped so the added backslashes stay single:
        // a"b becomes "a\"b".
        string = string.replace("\\", "\\\\");
        string = string.replace("\"", "\\\"");
        return "\"" + string + "\"";
    }

    abstract boolean parse(ByteReader reader) throws IOException;

    abstract void write(OutputStream out, Indenter indenter, String key) throws IOException;
}
