/*
 * Maps gain levels linearly between -15 and +15 dB onto positions 0 to 1, formats a position as dB
 * text, and uses the level itself as its index.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class GainScale extends Scale {

        public GainScale() {
                super(1 / 120f);
        }

        @Override
        public float toPosition(float level) {
                // 0 dB lands at 0.5 and -15 and +15 dB at the ends; nothing is clamped, so 30 dB
                // gives 1.5.
                return level / 30 + 0.5f;
        }

        @Override
        public float toIndex(float level) {
                return level;
        }

        @Override
        public float fromPosition(float pos) {
                // Inverse of toPosition: position 0.25 gives -7.5 dB.
                return 30 * pos - 15;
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
                return NumberFormatter.formatFloat(fromPosition(position), 2, true) + " dB";
        }

        @Override
        public String getKind() {
                return "Gain";
        }
}
