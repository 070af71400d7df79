/*
 * Creates the show name, current-position and control-mode parameters, builds the cue, scene and
 * snippet banks, and sends go actions to the device. When the position node changes, onChange
 * copies the new index into the selection of the bank chosen by the control mode and sets the
 * other two to -1. Each go method sends its encoded action first and then records the index in
 * that bank's selection.
 */
package app.show.control;

import app.console.feature.Switchable;
import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.model.ValueListener;
import app.net.codec.MessageCodec;
import app.net.transport.Transport;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class Show extends Switchable implements ValueListener, PointWriter {
   public final Transport device;
   public final BaseNode name;
   public final BaseNode position;
   public final BaseNode controlMode;
   public final CueBank cues;
   public final SceneBank scenes;
   public final SnippetBank snippets;

   /**
    * Mode 0 routes the index to cues, 1 to scenes and 2 to snippets; any other mode leaves all
    * three at -1. For example, mode 1 with value 4 sets scenes to 4 and cues and snippets to -1.
    * Each write passes this as the sender.
    */
   public final void onChange(Object value, Object sender, Object node) {
      int nil = -1;
      int cue = nil;
      int scene = nil;
      int snippet = nil;
      int mode = ((Integer)this.controlMode.getValue()).intValue();
      // value must be an Integer, or the cast throws.
      Integer index = (Integer)value;
      switch (mode) {
         case 0:
            cue = index.intValue();
            break;

         case 1:
            scene = index.intValue();
            break;

         case 2:
            snippet = index.intValue();
      }

      this.cues.selection.selectedIndex.setValue(Integer.valueOf(cue), this);
      this.scenes.selection.selectedIndex.setValue(Integer.valueOf(scene), this);
      this.snippets.selection.selectedIndex.setValue(Integer.valueOf(snippet), this);
   }

   public Show(Transport device, TrackContainer tracks, SessionListener listeners, boolean register) {
      this.device = device;
      PathNode showPath = new PathNode("/-show/showfile/show", tracks, this);
      this.name = tracks.createParam("/-show/showfile/show/name", "");
      listeners.onValueChanged(this.name, register);
      if(register) {
         listeners.onValueChanged(showPath, true);
      }

      this.position = tracks.createParam("/-show/prepos/current", Integer.valueOf(-1));
      // Position is reported to the listener whether or not register is set, unlike control mode
      // below.
      listeners.onValue(this.position);
      this.controlMode = tracks.createParam("/-prefs/show_control", Integer.valueOf(1));
      if(register) {
         listeners.onValue(this.controlMode);
      }

      this.cues = new CueBank("/-show/showfile/", tracks, listeners, register);
      this.scenes = new SceneBank("/-show/showfile/", tracks, listeners, register);
      this.snippets = new SnippetBank("/-show/showfile/", tracks, listeners, register);
      if(register) {
         listeners.onValue(new ShowDumpListener(this, (byte)0));
      }

      // Attached last because onChange reads all three banks; a change before they were built
      // would dereference null.
      this.position.addListener(this, false);
   }

   /**
    * Sends the gocue action with the index as its integer argument, then marks that cue selected
    * locally; the scene and snippet methods follow the same order.
    */
   public final void goCue(int index) {
      byte[] data = MessageCodec.encodeStringInt("/-action/gocue", index);
      this.device.sendTo(data);
      this.cues.selection.selectedIndex.setValue(Integer.valueOf(index), this);
   }

   public final void goScene(int index) {
      byte[] data = MessageCodec.encodeStringInt("/-action/goscene", index);
      this.device.sendTo(data);
      this.scenes.selection.selectedIndex.setValue(Integer.valueOf(index), this);
   }

   public final void goSnippet(int index) {
      byte[] data = MessageCodec.encodeStringInt("/-action/gosnippet", index);
      this.device.sendTo(data);
      this.snippets.selection.selectedIndex.setValue(Integer.valueOf(index), this);
   }

   public final boolean isOn() {
      return this.scenes != null;
   }

   public final boolean isLocked() {
      return this.cues != null;
   }

   public final void writePoint(int point, String value) {
      switch (point) {
         case 1:
            this.name.setValue(value, (Object)null);
         default:
      }
   }
}
