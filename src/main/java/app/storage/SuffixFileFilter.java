/*
 * Accepts any file or directory whose name ends with the suffix, compared case-sensitively.
 */
package app.storage;

import java.io.File;
import java.io.FileFilter;

public final class SuffixFileFilter implements FileFilter {
    String suffix;
    public SuffixFileFilter(String suffix) {
        this.suffix = suffix;
    }
    @Override
    public final boolean accept(File f) {
        String name = f.getName();
        return name.endsWith(this.suffix);
    }
}
