/*
 * Linear search for an int: indexOf returns the first matching position, or 0 when absent, the
 * same as a match at position 0.
 */
package app.util;

public final class IntArrayIndex {
    
    public final int[] values;

    public IntArrayIndex(int[] values) {
        this.values = values;
    }

    public final int indexOf(int identifier) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == identifier) {
                return i;
            }
        }
        return 0;
    }

}
