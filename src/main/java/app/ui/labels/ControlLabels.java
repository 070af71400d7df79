package app.ui.labels;

/**
 * Replaces four LabelSet captions with fixed text. The link caption reads "Follow".
 */
public final class ControlLabels extends LabelSet {
   @Override
   public final String linkLabel() {
      return "Follow";
   }

   @Override
   public final String onLabel() {
      return "ON";
   }

   @Override
   public final String dynamicsLabel() {
      return "Dynamics";
   }

   @Override
   public final String soloLabel() {
      return "SOLO";
   }
}
