package app.json;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the missing ".dson" file reader and writer: a file holds one root ConfigNode.
 */
public final class ConfigDocument {

    private final ConfigNode root;

    public ConfigDocument(ConfigNode root) {
        this.root = root;
    }

    public final void write(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            root.write(out, new Indenter(), null);
        }
    }

    public final void save(File file) throws IOException {
        write(file);
    }

    /**
     * Throws IOException when the file cannot be read or holds no well-formed object.
     */
    public static ConfigNode read(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        return parse(bytes.toByteArray());
    }

    public static ConfigNode load(File file) throws IOException {
        return read(file);
    }

    static ConfigNode parse(byte[] data) throws IOException {
        ByteReader reader = new ByteReader(data);
        int byteRead;
        do {
            byteRead = reader.nextByte();
        } while (byteRead != -1 && byteRead != '{');
        if (byteRead == -1) {
            throw new IOException("Document syntax error: Expected object start ({)");
        }
        ConfigNode node = new ConfigNode();
        node.parse(reader);
        return node;
    }
}
