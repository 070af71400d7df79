package app.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigDocumentTest {

    private static final String TEXT = "{\n"
            + "\t\"name\" [\"Ch \\\"1\\\" \\\\ x\"]\n"
            + "\t\"ids\" [\"1\" \"-2\" \"3\"]\n"
            + "\t\"actions\" [\n"
            + "\t\t{\n"
            + "\t\t\t\"path\" [\"/ch/01/mix/fader\"]\n"
            + "\t\t\t\"level\" [\"0.75\"]\n"
            + "\t\t\t\"sub\" [\n"
            + "\t\t\t\t{\n"
            + "\t\t\t\t\t\"on\" [\"true\"]\n"
            + "\t\t\t\t}\n"
            + "\t\t\t\t]\n"
            + "\t\t}\n"
            + "\t\t{\n"
            + "\t\t}\n"
            + "\t\t]\n"
            + "}\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String text) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void nestedTextParsesAndWritesBackTheSame() throws Exception {
        ConfigNode root = ConfigDocument.read(file(TEXT));
        assertEquals("Ch \"1\" \\ x", root.getString("name", null));
        assertArrayEquals(new int[] {1, -2, 3}, root.getIntArray("ids", null));
        List<ConfigNode> actions = root.getList("actions");
        assertEquals(2, actions.size());
        assertEquals(0.75f, actions.get(0).getFloat("level", 0f), 0f);
        assertEquals(true, actions.get(0).getNode("sub").get("on", false));
        assertEquals(7, actions.get(1).getInt("level", 7));
        assertNull(root.getList("missing"));

        File out = tmp.newFile();
        new ConfigDocument(root).write(out);
        assertEquals(TEXT, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void putValuesComeBackAfterWriteAndRead() throws Exception {
        ConfigNode child = new ConfigNode();
        child.put("f", -1.5f);
        ConfigNode root = new ConfigNode();
        root.put("i", 42);
        root.put("b", true);
        root.put("s", "a \"q\"");
        root.put("sa", new String[] {"x", "", "z"});
        root.put("ia", new int[] {4, 5});
        root.put("n", child);
        File f = tmp.newFile();
        new ConfigDocument(root).save(f);
        ConfigNode back = ConfigDocument.load(f);
        assertEquals(42, back.getInt("i", 0));
        assertEquals(true, back.getBoolean("b", false));
        assertEquals("a \"q\"", back.get("s", ""));
        assertArrayEquals(new String[] {"x", "", "z"}, back.getArray("sa").values);
        assertArrayEquals(new int[] {4, 5}, back.getIntArray("ia", null));
        assertEquals(-1.5f, back.getNode("n").getFloat("f", 0f), 0f);
    }

    @Test
    public void malformedTextIsReported() throws Exception {
        String[][] cases = {
            {"\"a\" [\"1\"]", "Document syntax error: Expected object start ({)"},
            {"{\"a", "Object syntax error: Expected key end (\")"},
            {"{\"a\" \"1\"]}", "Object syntax error: Expected array start ([) after key a"},
            {"{\"a\" [\"1\" ", "Value syntax error: Expected value start (\"{) or array end (])"},
            {"{\"a\" [\"1\"]", "Object syntax error: Expected key start (\") or object end (})"},
        };
        for (String[] c : cases) {
            try {
                ConfigDocument.read(file(c[0]));
                fail(c[0]);
            } catch (IOException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }
}
