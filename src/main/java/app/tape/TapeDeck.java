/*
 * Creates config parameters for autoplay and the two gains, status parameters for times, state and
 * title, and 100 directory track-name nodes, and reports all of them to the session listener.
 * Incoming config values arrive by point number through writePoint, and selectTrack sends a
 * record-select action to the device.
 */
package app.tape;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.net.codec.MessageCodec;
import app.net.transport.Transport;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class TapeDeck implements PointWriter {
   public BaseNode autoplay;
   public BaseNode gainLeft;
   public BaseNode gainRight;
   public BaseNode elapsedTime;
   public BaseNode remainingTime;
   public BaseNode transportState;
   public BaseNode title;
   public final BaseNode selected;
   private final Transport device;
   public TapeTrack[] tracks;

   public TapeDeck(TrackContainer registry, Transport device, SessionListener listeners, boolean register) {
      // The selected index is a local node starting at 0; it is not created through the registry
      // or reported to the listener.
      this.selected = BaseNode.of(Integer.valueOf(0));
      this.device = device;
      this.autoplay = registry.createParam("/config/tape/autoplay", Integer.valueOf(0));
      listeners.onValueChanged(this.autoplay, register);
      this.gainLeft = registry.createParam("/config/tape/gainL", Float.valueOf(0.5F));
      listeners.onValueChanged(this.gainLeft, register);
      this.gainRight = registry.createParam("/config/tape/gainR", Float.valueOf(0.5F));
      listeners.onValueChanged(this.gainRight, register);
      // Config parameters follow the register flag, while the status parameters below are always
      // reported.
      if(register) {
         listeners.onValue(new PathNode("/config/tape", registry, this));
      }

      this.elapsedTime = registry.createParam("/-stat/tape/etime", Integer.valueOf(0));
      listeners.onValue(this.elapsedTime);
      this.remainingTime = registry.createParam("/-stat/tape/rtime", Integer.valueOf(0));
      listeners.onValue(this.remainingTime);
      this.transportState = registry.createParam("/-stat/tape/state", Integer.valueOf(0));
      listeners.onValue(this.transportState);
      this.title = registry.createParam("/-usb/title", "");
      listeners.onValue(this.title);
      this.tracks = new TapeTrack[100];

      for(int i = 0; i < this.tracks.length; ++i) {
         // Track i uses directory number i + 1, so entries run from 1 to 100, and it keeps i as
         // its own index.
         this.tracks[i] = new TapeTrack(registry.factory, registry, "/-usb/dir/" + NumberFormatter.toThreeDigits(i + 1) + "/name", "", i);
         listeners.onValue(this.tracks[i]);
      }

   }

   public final void selectTrack(int index) {
      // Adds one so the zero-based index matches the one-based directory numbers used in the track
      // paths.
      byte[] data = MessageCodec.encodeStringInt("/-action/recselect", index + 1);
      this.device.sendTo(data);
   }

   public final void writePoint(int point, String value) {
      switch (point) {
         case 1:
            this.gainLeft.setValue(Float.valueOf(Float.parseFloat(value)), (Object)null);
            break;

         case 2:
            this.gainRight.setValue(Float.valueOf(Float.parseFloat(value)), (Object)null);
            break;

         case 3:
            // Autoplay stores 1 when PathNode.isNegative accepts value and 0 otherwise. The gains
            // parse as floats and throw NumberFormatException on bad text.
            this.autoplay.setValue(Integer.valueOf(PathNode.isNegative(value) ? 1 : 0), (Object)null);
      }

   }
}
