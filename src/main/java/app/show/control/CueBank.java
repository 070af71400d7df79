/*
 * Builds 500 cue slots, each under parentPath plus "cue/" and a formatted index, and gives each
 * slot's display text by index through LabelSource.
 */
package app.show.control;

import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class CueBank implements LabelSource {
   public final SelectionState selection = new SelectionState();
   public final CueSlot[] cueSlots = new CueSlot[500];

   public CueBank(String parentPath, TrackContainer tracks, SessionListener listeners, boolean register) {
      for(int i = 0; i < this.cueSlots.length; ++i) {
         this.cueSlots[i] = new CueSlot(parentPath + "cue/" + NumberFormatter.toThreeDigits(i), tracks, listeners, register);
      }

   }

   /**
    * Returns the slot's toString, so a slot numbered 120 and named Intro gives "1.2.0 Intro". An
    * index outside 0 to 499 throws.
    */
   public final String label(int index) {
      return this.cueSlots[index].toString();
   }
}
