/*
 * Maps filter Q logarithmically onto positions, with Q 10 at position 0 falling to Q 0.3 at
 * position 1, and steps a value by a factor through stepTo.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.scale.step.StepScale;
import app.util.NumberFormatter;

public final class QScale extends StepScale {

        // Logarithmic mapping of Q 10 .. 0.3 onto 0 .. 1
        @Override
        public float toPosition(float Q) {
                // 1.5228788 is log10(10) minus log10(0.3); Q 1 gives (0 - 1) / -1.5228788, about
                // 0.657.
                return (float) (Math.log10(Q) - 1) / -1.5228788f;
        }

        @Override
        public float toIndex(float Q) {
                return Q;
        }

        @Override
        public float fromPosition(float pos) {
                final float logQ = -1.5228788f * pos + 1;
                // Only the low end is clamped to 0.3; positions below 0 give Q above 10.
                if (logQ <= -0.52287877f) {
                        return 0.3f;
                } else {
                        return (float) Math.pow(10, logQ);
                }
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
                return NumberFormatter.formatFloat(fromPosition(position), 1, false);
        }

        @Override
        public String getKind() {
                return "Q";
        }

        @Override
        public float stepTo(float Q, float position) {
                // Divides the value at position by the given factor and returns the clamped
                // position of the result: position 0 (Q 10) with factor 2 gives Q 5, about
                // position 0.198.
                return Scale.clamp01(toPosition(fromPosition(position) / Q));
        }
}
