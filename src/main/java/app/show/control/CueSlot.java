/*
 * Holds one cue's five parameters, each created under the slot path with a default and reported to
 * the session listener with the register flag. Incoming values arrive by point number through
 * writePoint, and label and toString turn the stored number and name into display text.
 */
package app.show.control;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class CueSlot implements PointWriter {
   public BaseNode name;
   public BaseNode number;
   public BaseNode scene;
   public BaseNode bit;
   public BaseNode skip;

   public CueSlot(String path, TrackContainer tracks, SessionListener listeners, boolean register) {
      this.name = tracks.createParam(path + "/name", "");
      this.number = tracks.createParam(path + "/numb", Integer.valueOf(0));
      this.scene = tracks.createParam(path + "/scene", Integer.valueOf(-1));
      this.bit = tracks.createParam(path + "/bit", Integer.valueOf(-1));
      this.skip = tracks.createParam(path + "/skip", Boolean.valueOf(false));
      listeners.onValueChanged(this.name, register);
      listeners.onValueChanged(this.number, register);
      listeners.onValueChanged(this.scene, register);
      listeners.onValueChanged(this.bit, register);
      listeners.onValueChanged(this.skip, register);
      // Only when register is set does the listener also get a PathNode for the slot path, built
      // with this slot as its PointWriter.
      if(register) {
         listeners.onValue(new PathNode(path, tracks, this));
      }

   }

   // Splits the stored cue number into "major.tens.units", the major part taking up to three digits.
   public final String label() {
        // Worked example: 12345 gives units 5 and tens 4, then major 3 + 20 + 100 = 123, so
        // "123.4.5". From 1234567 only 345 survives as the major part.
        int value = (Integer) this.number.getValue();
        int units = value % 10;
        int rest = value / 10;
        int tens = rest % 10;
        rest = rest / 10;
        int major = rest % 10;
        rest = rest / 10;
        if (rest > 0) {
            major += rest % 10 * 10;
            rest = rest / 10;
            if (rest > 0) {
                major += rest % 10 * 100;
            }
        }
        return major + "." + tens + "." + units;
   }

   public final String toString() {
      return this.label() + " " + (String)this.name.getValue();
   }

   public final void writePoint(int point, String value) {
      switch (point) {
         case 1:
            // Points 1, 3, 4 and 5 parse value as a decimal integer, so non-numeric text throws
            // NumberFormatException. Any other point number is ignored.
            this.number.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;

         case 2:
            this.name.setValue(value, (Object)null);
            break;

         case 3:
            // Skip is true only for the integer 1; any other number stores false.
            this.skip.setValue(Boolean.valueOf(Integer.parseInt(value) == 1), (Object)null);
            break;

         case 4:
            this.scene.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;

         case 5:
            this.bit.setValue(Integer.valueOf(Integer.parseInt(value)), (Object)null);
            break;
      }

   }
}
