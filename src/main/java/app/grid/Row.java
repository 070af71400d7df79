/*
 * Stands for one row slot of a grid. When it receives an integer, it asks its factory for a
 * replacement row and passes on its wiring and cell states. It then sets each cell's compact flag
 * from the new row's scale configs and reports the new row to its row listener.
 */
package app.grid;

import app.graph.leaf.SendingNode;
import app.model.BaseNode;
import app.model.ValueListener;
import app.scale.config.ScaleConfig;

public class Row implements ValueListener {
    public RowFactory factory;
    public RowListener listener;
    public String name;//module name
    public int rowIndex;
    public int columnCount;
    public SendingNode[] cellStates;
    public BaseNode buffer;
    public ScaleConfig[] scaleConfigs;
    public BaseNode sideBuffer;
    public BaseNode altBuffer;

    //--------  Interface ValueListener --------
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // The value must be an Integer or the cast throws ClassCastException; sender and node are
        // not read. For example, a value of 3 asks the factory for index 3 at this row's location.
        applyRow((Integer) value);
    }

    public Row() {
    }

    public Row(String name) {
        this.name = name;
    }

    public final void applyRow(Integer index) {
        // A null result leaves this row and all of its wiring unchanged.
        Row row = this.factory.createRow(this.rowIndex, index);
        if (row != null) {
            // The new row takes slot 0 of the buffer's listeners, replacing whatever was there.
            this.buffer.listeners.set(0, row);
            row.rowIndex = this.rowIndex;
            row.factory = this.factory;
            row.listener = this.listener;
            row.buffer = this.buffer;
            // The cell state array is shared by reference, so the compact flags set below are also
            // seen through the old row.
            row.cellStates = this.cellStates;

            // altBuffer is carried over only together with a non-null sideBuffer.
            if (this.sideBuffer != null) {
                row.sideBuffer = this.sideBuffer;
                row.altBuffer = this.altBuffer;
            }
            if (row.scaleConfigs == null) {
                for (SendingNode cellState : row.cellStates) {
                    cellState.compact = false;
                }
            } else {
                // A cell is compact only when its config exists and has labels; cellStates must be
                // at least as long as scaleConfigs.
                for (int i = 0; i < row.scaleConfigs.length; i++) {
                    ScaleConfig config = row.scaleConfigs[i];
                    row.cellStates[i].compact = ((config != null) && (config.labels != null));
                }
            }
            this.listener.setRow(this.rowIndex, row);
        }
    }

    public boolean isFlagged() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public void setActive(boolean on) {

    }
}
