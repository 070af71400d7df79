/*
 * Builds 100 snippet slots, each under parentPath plus "snippet/" and a formatted index, with
 * their own selection state. Unlike the other banks, it does not implement LabelSource.
 */
package app.show.control;

import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class SnippetBank {
   public final SelectionState selection = new SelectionState();
   public final SnippetSlot[] snippetSlots = new SnippetSlot[100];

   public SnippetBank(String parentPath, TrackContainer tracks, SessionListener listeners, boolean register) {
      for(int i = 0; i < this.snippetSlots.length; ++i) {
         this.snippetSlots[i] = new SnippetSlot(parentPath + "snippet/" + NumberFormatter.toThreeDigits(i), tracks, listeners, register);
      }

   }
}
