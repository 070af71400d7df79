package app.effect.preset;

import app.grid.CellFormat;
import app.grid.Row;
import app.grid.RowBuffer;
import app.grid.RowFactory;
import app.model.BoundedValueHolder;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/**
 * Buffer of the eight FX slots and the cell formats of their parameter pages
 */
public final class MultiSlotEffect extends RowBuffer {

  /**
   * totalCount becomes rowCount, the number of types offered on slots 0 to 3, and fxCount becomes
   * cursor, the number offered on slots 4 to 7. Every slot starts on type 0.
   */
  public MultiSlotEffect(final TrackContainer trackContainer, final SessionListener listener, final int totalCount,
                         final int fxCount, final RowFactory factory) {
    super(factory);
    for (int s = 0; s < cells.length; s++)
      cells[s] = new BoundedValueHolder();

    rows = new Row[8];
    this.rowCount = totalCount;
    this.cursor = fxCount;

    for (int i = 0; i < rows.length; i++) {
      final Row row = new EffectSlot("/fx/", i, trackContainer, listener, factory, this);
      rows[i] = row;
      row.applyRow(Integer.valueOf(0));
    }
  }

  @Override
  public CellFormat createCellFormat(final int rowIndex, final TrackContainer trackContainer) {
    int tidx = 0;
    final CellFormat format;
    format = new CellFormat(rowIndex);
    String[] suffixes;
    String[] labels;
    // Slots 0 to 3 take their type names from factory row 0 and use the container aliases as
    // labels. Slots 4 to 7 take their names from factory row 4 and use the track list built below.
    if (rowIndex < 4) {
      suffixes = new String[rowCount];
      for (int i = 0; i < suffixes.length; i++)
        suffixes[i] = factory.createRow(0, i).name;

      format.suffixes = suffixes;
      labels = trackContainer.getAliases();
      format.labels = labels;
    } else {
      suffixes = new String[cursor];
      for (int i = 0; i < suffixes.length; i++)
        suffixes[i] = factory.createRow(4, i).name;

      format.suffixes = suffixes;
      // "OFF", then the first 32 tracks, then 24 tracks from the first bus on
      labels = new String[57];
      labels[0] = "OFF";
      // Labels 1 to 32 come from tracks 0 to 31.
      for (int t = 1; t <= 32; t++) {
        labels[t] = trackContainer.tracks[tidx].toString();
        tidx++;
      }
      int start = trackContainer.options.fxEnd;
      // Labels 33 to 56 come from tracks start to start+23, so tracks needs at least options.fxEnd
      // + 24 entries.
      for (int t = 33; t <= 56; t++) {
        labels[t] = trackContainer.tracks[start].toString();
        start++;
      }
      format.labels = labels;
    }

    // Each slot owns four consecutive inputs. For example, slot 2 reads cells[8] to cells[11],
    // and slot 7 needs cells to hold 32 entries.
    format.cellA = trackContainer.inputs.cells[rowIndex << 2];
    format.cellB = trackContainer.inputs.cells[(rowIndex << 2) + 1];
    format.cellC = trackContainer.inputs.cells[(rowIndex << 2) + 2];
    format.cellD = trackContainer.inputs.cells[(rowIndex << 2) + 3];

    return format;
  }

  @Override
  public void setRow(final int rowIndex, final Row row) {
    rows[rowIndex] = row;
  }

}
