/*
 * Holds a column count, four bounded value holders and label and suffix arrays; the constructor
 * sets only the column count and leaves the rest null.
 */
package app.grid;

import app.model.BoundedValueHolder;

public final class CellFormat {

    public int columns;
    public BoundedValueHolder cellA;
    public BoundedValueHolder cellB;
    public BoundedValueHolder cellC;
    public BoundedValueHolder cellD;
    public String[] labels;
    public String[] suffixes;

    public CellFormat(int columns) {
        this.columns = columns;
    }
}
