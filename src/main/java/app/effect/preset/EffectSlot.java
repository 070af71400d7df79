/*
 * Registers one FX slot's values under a path built from a prefix and the one-based slot number.
 * These are a type value, 64 parameter nodes named par/01 to par/64 and, when the index is below
 * 4, left and right source values. Each value is handed to the session listener's onValue as it is
 * created, and the slot listens to its own type value.
 */
package app.effect.preset;

import app.grid.Row;
import app.grid.RowFactory;
import app.grid.RowListener;
import app.graph.leaf.SendingNode;
import app.model.ValueListener;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

/**
 * One FX slot with its type, its 64 parameters and, for the first four slots, its sources
 */
public final class EffectSlot extends Row implements ValueListener {

  public EffectSlot(final String preID, final int index, final TrackContainer trackContainer,
                    final SessionListener listener, final RowFactory provider, final RowListener rowListener) {
    final int number = index + 1;
    // e.g. "/fx/1"
    final String path = preID + number;

    rowIndex = index;
    this.factory = provider;
    this.listener = rowListener;
    // "/fx/1/type"
    buffer = trackContainer.createParam(path + "/type", Integer.valueOf(0));
    buffer.addListener(this, true);
    listener.onValue(buffer);

    cellStates = new SendingNode[64];
    // The loop stores the nodes at positions 0 to 63 but numbers them 1 to 64 in their paths.
    for (int s = 0; s < cellStates.length; s++) {
      // "/fx/1/par/01"
      final String par = path + "/par/" + NumberFormatter.toTwoDigits(s + 1);
      final SendingNode cellState = new SendingNode(trackContainer.factory,
          trackContainer, par, 0.0F);
      cellStates[s] = cellState;
      listener.onValue(cellState);
    }

    // Only indices 0 to 3 (slots 1 to 4) get source values; for other slots, sideBuffer and
    // altBuffer are not assigned here.
    if (index < 4) {
      // "/fx/1/source/l"
      sideBuffer = trackContainer.createParam(path + "/source/l", Integer.valueOf(0));
      // "/fx/1/source/r"
      altBuffer = trackContainer.createParam(path + "/source/r", Integer.valueOf(0));
      listener.onValue(sideBuffer);
      listener.onValue(altBuffer);
    }
  }

  @Override
  public void setActive(final boolean active) {
  }

  @Override
  public boolean isLocked() {
    return false;
  }

  @Override
  public boolean isFlagged() {
    return false;
  }

}
