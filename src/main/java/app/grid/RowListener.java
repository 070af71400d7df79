/*
 * Receives the row newly installed at a grid location, as reported by Row.applyRow.
 */
package app.grid;

public interface RowListener {
    public void setRow(int index, Row row);
}
