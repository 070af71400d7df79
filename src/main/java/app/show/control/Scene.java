/*
 * Holds one scene's name, notes and safes parameters, creates them under the slot path and reports
 * them to the session listener. Incoming values arrive by point number through writePoint.
 */
package app.show.control;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class Scene implements PointWriter {
   /**
    * Nine section captions, with an empty string at index 0.
    */
   public static String[] SECTION_NAMES = new String[]{"", "Talkback", "Effects", "Mix Buses", "Chan Process", "Config", "HA", "OutPatch", "Routing I/O"};
   public BaseNode name;
   public BaseNode notes;
   public BaseNode safes;

   public Scene(String path, TrackContainer tracks, SessionListener listeners, boolean register) {
      this.name = tracks.createParam(path + "/name", "");
      this.notes = tracks.createParam(path + "/notes", "");
      this.safes = tracks.createParam(path + "/safes", Integer.valueOf(0));
      listeners.onValueChanged(this.name, register);
      listeners.onValueChanged(this.notes, register);
      listeners.onValueChanged(this.safes, register);
      if(register) {
         listeners.onValueChanged(new PathNode(path, tracks, this), true);
      }

   }

   /**
    * A scene counts as named once its name is anything but the empty string it is created with.
    */
   public final boolean isNamed() {
      return !((String)this.name.getValue()).equals("");
   }

   public final void writePoint(int point, String value) {
      switch (point) {
         case 1:
            this.name.setValue(value, (Object)null);
            break;

         case 2:
            this.notes.setValue(value, (Object)null);
            break;

         case 3:
            // Point 3 text goes through PathNode.parseBitmask before it is stored as the safes
            // integer. Points other than 1 to 3 are ignored.
            this.safes.setValue(Integer.valueOf(PathNode.parseBitmask(value)), (Object)null);
            break;
      }

   }
}
