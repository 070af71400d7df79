/*
 * Binds one labeled item to a directory named by GraphFactories.lineFactory.getName(), then the
 * item's label, then a slash. The constructor creates that directory and throws StorageException
 * if the root is null or creation fails. Later methods build paths by appending a file name to
 * that directory string, with no separator added. findFile and removeFile apply the DEFAULT_MODE
 * prefix; findFile also falls back to a "default" prefix.
 */
package app.storage;

import app.graph.GraphFactories;
import app.sync.Labeled;
import java.io.File;

public final class StorageFolder {
    /**
     * Mutable static prefix read on every findFile and removeFile call, so changing it redirects
     * both for all folders.
     */
    public static String DEFAULT_MODE;
    static {
        DEFAULT_MODE = "reconnect001";
    }
    private String rootDir;

    public StorageFolder(Labeled item) throws StorageException {
        String storageRoot = defaultRoot();
        if(storageRoot!= null) {
            storageRoot = defaultRoot();
            String folderName = item.getLabel();
            // Root and label are joined directly, so any separator between them has to come from
            // the root string.
            storageRoot = storageRoot + folderName;
            String path = storageRoot + "/";
            File dir = new File(path);
            // An existing entry at the path is used as is; mkdirs runs only when nothing exists
            // there.
            if((!dir.exists()) && (!dir.mkdirs())) {
                this.rootDir = null;
                throw new StorageException("Could not create folder: " + path);
            } else {
                this.rootDir = path;
            }
        } else {
            this.rootDir = null;
            throw new StorageException("Storage not ready");
        }
    }

    /**
     * Tries DEFAULT_MODE + name, then "default" + name, and returns null if neither exists. removeFile
     * never deletes the default file, so it is found again afterwards.
     */
    public final File findFile(String name) {
        String prefixed = DEFAULT_MODE + name;
        File custom = resolveFile(prefixed);
        if (!custom.exists()) {
            String defaultPrefixed = "default" + name;
            File fallback = resolveFile(defaultPrefixed);
            if (fallback.exists()) {
                return fallback;
            }
            return null;
        }
        return custom;
    }

    public final void removeFile(String name) {
        String prefixed = DEFAULT_MODE + name;
        File file = resolveFile(prefixed);
        deleteIfExists(file);
    }

    public final String[] listNames(String suffix) {
        File root = new File(this.rootDir);
        String[] names = listSuffixedNames(root, suffix);
        return names;
    }

    public final File resolveFile(String name) {
        return new File(rootDir + name);
    }

    public static boolean deleteIfExists(File file) {
        return file.exists() && file.delete();
    }

    private static String[] listSuffixedNames(File dir, String suffix) {
        // listFiles returns null when the path is not a directory or an I/O error occurs, and that
        // null reaches the caller.
        File[] files = dir.listFiles(new SuffixFileFilter(suffix));
        String[] names;
        if(files == null) {
            names = null;
        } else {
            names = new String[files.length];
            int suffixLen = suffix.length();
            for(int i=0; i < files.length; i++) {
                String name = files[i].getName();
                int end = name.length() - suffixLen;
                // Cuts the suffix off the end; for example, "bass.eq" with suffix ".eq" becomes
                // "bass".
                name = name.substring(0, end);
                names[i] = name;
            }
        }
        return names;
    }

    private static String defaultRoot() {
        return GraphFactories.lineFactory.getName();
    }
}
