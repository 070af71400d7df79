/*
 * Acts as the row listener for a grid and stores each reported row by location. It also keeps a
 * 32-slot cell array and an 80-float scratch node.
 */
package app.grid;

import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.track.TrackContainer;

public abstract class RowBuffer implements RowListener {

    public final BoundedValueHolder[] cells = new BoundedValueHolder[32];
    public Row[] rows;
    public final BaseNode scratch = BaseNode.of(new float[80]);
    public int cursor;
    public int rowCount;
    public final RowFactory factory;

    public abstract CellFormat createCellFormat(int formatIndex, TrackContainer sheet);

    public RowBuffer(RowFactory factory) {
        this.factory = factory;
    }

    @Override
    public void setRow(int location, Row row) {
        // rows must be assigned before the first call, and location must be within its length.
        this.rows[location] = row;
    }
}
