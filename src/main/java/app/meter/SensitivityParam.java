package app.meter;

import app.scale.Scale;
import app.util.NumberFormatter;

/*
 *      Soft clip detection sensitivity parameter.
 */

public final class SensitivityParam extends Scale {

// Constructors

        public SensitivityParam() {
                super(0.01f);
        }

/*

        Return the string for the kind of
        parameter that this Scale represents.

*/

        @Override
        public final String getKind() {
                return ("Sensitivity");
        }

        @Override
        public final String formatPrefix(float value) {
                // Returns null for every value.
                return null;
        }

        @Override
        public final String formatValue(float value) {
                // Shows 0.5 + 7.5 × value with one decimal: 0.2 shows 2.0, and 0..1 spans
                // 0.5..8.0.
                return NumberFormatter.formatFloat(0.5f+7.5f*value,1,false);
        }

/*

        Convert parameter value to slider position.

*/

    @Override
    public final float toPosition(float value) {
        // Inverse of fromPosition: 2.0 maps back to 0.2.
        return (value - 0.5f) / 7.5f;
    }

/*

        Convert a slider position to value.

*/

    @Override
    public final float fromPosition(float position) {
        return 0.5f + 7.5f * position;
    }

/*

        Convert parameter value to control index.

*/

    @Override
    public final float toIndex(float value) {
        // Inverse of fromIndex, using the same linear map as formatValue.
        return 0.5f + 7.5f * value;
    }

/*

        Convert a control index to value.

*/

    @Override
    public final float fromIndex(float index) {
        return (index - 0.5f) / 7.5f;
    }

}
