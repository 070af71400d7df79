/*
 * Builds the row for a grid location and index; returning null leaves the current row in place.
 */
package app.grid;

public interface RowFactory {
    Row createRow(int location, int index);
}
