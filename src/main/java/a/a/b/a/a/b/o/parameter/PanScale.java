/*
 * Maps pan values between -100 and 100 linearly onto positions 0 to 1, uses the pan value itself
 * as index, and formats positions as plain numbers with no unit.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class PanScale extends Scale {

        public PanScale() {
                super(1 / 100f);
        }

        @Override
        public float toPosition(float pan) {
                // -100 gives 0, centre 0 gives 0.5 and 100 gives 1; values beyond -100 or 100 fall
                // outside 0..1.
                return (pan + 100) / 200;
        }

        @Override
        public float toIndex(float pan) {
                return pan;
        }

        @Override
        public float fromPosition(float position) {
                // Inverse of toPosition: position 0.75 gives 50.
                return 200 * position - 100;
        }

        @Override
        public float fromIndex(float index) {
                return index;
        }

        @Override
        public String formatPrefix(float position) {
                return null;
        }

        @Override
        public String formatValue(float position) {
                return NumberFormatter.formatFloat(roundTo(fromPosition(position), 2),
                                0, false);
        }

        @Override
        public String getKind() {
                return "Pan";
        }
}
