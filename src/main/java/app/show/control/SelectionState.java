/*
 * Pair of integer nodes for a bank's selected and last index, each starting at -1.
 */
package app.show.control;

import app.model.BaseNode;

public final class SelectionState {
   public final BaseNode selectedIndex = BaseNode.of(Integer.valueOf(-1));
   public final BaseNode lastIndex = BaseNode.of(Integer.valueOf(-1));
}
