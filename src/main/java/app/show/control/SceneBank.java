/*
 * Builds 100 scene slots, each under parentPath plus "scene/" and a formatted index, and keeps its
 * own selection state.
 */
package app.show.control;

import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class SceneBank implements LabelSource {
   public final SelectionState selection = new SelectionState();
   public final Scene[] sceneSlots = new Scene[100];

   public SceneBank(String parentPath, TrackContainer tracks, SessionListener listeners, boolean register) {
      for(int i = 0; i < this.sceneSlots.length; ++i) {
         this.sceneSlots[i] = new Scene(parentPath + "scene/" + NumberFormatter.toThreeDigits(i), tracks, listeners, register);
      }

   }

   /**
    * The label is the index, a space, then the scene name, so slot 7 named Intro gives "7 Intro".
    * An empty name leaves a trailing space.
    */
   public final String label(int index) {
      return "" + index + " " + (String)this.sceneSlots[index].name.getValue();
   }
}
