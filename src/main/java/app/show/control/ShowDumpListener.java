/*
 * Fixed node named "/showdump" that the show hands to the session listener when registering. It
 * holds no value, ignores writes, listeners and events, and encodes only its name as its model
 * bytes.
 */
package app.show.control;

import app.model.Node;
import app.model.PathNode;
import app.model.ValueListener;
import app.net.codec.MessageCodec;
import app.net.codec.Property;

final class ShowDumpListener implements Node {
   final Show show;

   private ShowDumpListener(Show show) {
      this.show = show;
   }

   ShowDumpListener(Show show, byte unused) {
      this(show);
   }

   public final String getName() {
      return "/showdump";
   }

   public final void setValue(Object value, Object source) {
   }

   public final Object getValue() {
      return null;
   }

   public final void addListener(ValueListener listener, boolean once) {
   }

   public final void removeListener(ValueListener listener) {
   }

   public final byte[] getModelBytes() {
      return MessageCodec.encodeString("/showdump");
   }

   public final void handleEvent(Property event) {
   }

   /**
    * Counts as equal to any PathNode whose path contains "/-show/showfile/show", such as the
    * show's own path node.
    */
   public final boolean equals(Object other) {
      return other instanceof PathNode && ((PathNode)other).path.contains("/-show/showfile/show");
   }
}
