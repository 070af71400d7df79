/*
 * Callback that takes each token PathNode splits out, with its zero-based position.
 */
package app.model;

public interface PointWriter {
    void writePoint(int index, String value);
}
