/*
 * IndexedNode subtype that adds nothing of its own; its constructor passes all five arguments
 * unchanged to IndexedNode.
 */
package app.tape;

import app.graph.serial.Serializer;
import app.model.IndexedNode;
import app.model.NodeHandler;

public final class TapeTrack extends IndexedNode {
   public TapeTrack(Serializer factory, NodeHandler tracks, String path, String initialValue, int index) {
      super(factory, tracks, path, initialValue, index);
   }
}
