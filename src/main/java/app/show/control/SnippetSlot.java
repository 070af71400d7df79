/*
 * Holds one snippet's name, event type and three other integer parameters, each created under the
 * slot path and reported to the session listener. Incoming values arrive by point number through
 * writePoint.
 */
package app.show.control;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class SnippetSlot implements PointWriter {
   /**
    * Thirteen strip section captions and, below, four output section captions, as plain strings.
    */
   public static final String[] STRIP_SECTIONS = new String[]{"Preamp", "Config", "PEQ", "Gate/Dyn", "Insert", "Groups", "Fader/Pan", "Mute", "Send 1-8", "Send 9-12", "Send 13-16", "Send M/C", "Send Mtx"};
   public static final String[] OUTPUT_SECTIONS = new String[]{"Config", "Solo", "Routing", "Out Patch"};
   public BaseNode name;
   public BaseNode eventType;
   public BaseNode channels;
   public BaseNode auxBuses;
   public BaseNode mainGroups;

   public SnippetSlot(String path, TrackContainer tracks, SessionListener listeners, boolean register) {
      this.name = tracks.createParam(path + "/name", "");
      listeners.onValueChanged(this.name, register);
      this.eventType = tracks.createParam(path + "/eventtyp", Integer.valueOf(0));
      listeners.onValueChanged(this.eventType, register);
      this.channels = tracks.createParam(path + "/channels", Integer.valueOf(0));
      listeners.onValueChanged(this.channels, register);
      this.auxBuses = tracks.createParam(path + "/auxbuses", Integer.valueOf(0));
      listeners.onValueChanged(this.auxBuses, register);
      this.mainGroups = tracks.createParam(path + "/maingrps", Integer.valueOf(0));
      listeners.onValueChanged(this.mainGroups, register);
      // Only a registered slot also reports a PathNode for the slot path, built with this slot as
      // its PointWriter and passed with true.
      if(register) {
         listeners.onValueChanged(new PathNode(path, tracks, this), true);
      }

   }

   /**
    * True once the name differs from the empty string it is created with.
    */
   public final boolean hasName() {
      return !((String)this.name.getValue()).equals("");
   }

   public final void writePoint(int point, String value) {
      switch (point) {
         case 1:
            this.name.setValue(value, (Object)null);
            break;

         case 2:
            // Points 2 to 5 parse value as a decimal integer and throw NumberFormatException on
            // other text. Point 1 stores the raw string, and other points are ignored.
            this.eventType.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;

         case 3:
            this.channels.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;

         case 4:
            this.auxBuses.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;

         case 5:
            this.mainGroups.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
      }

   }
}
