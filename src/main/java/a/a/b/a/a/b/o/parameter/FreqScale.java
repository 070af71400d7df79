/*
 * Maps frequencies between 20 Hz and 20 kHz logarithmically onto positions 0 to 1 and back,
 * formats a position as Hz or kHz text, and parses compact frequency strings. Indices are the
 * frequencies themselves, so toIndex and fromIndex pass values through unchanged.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class FreqScale extends Scale {

        public FreqScale() {
                super(0.005f);
        }

        // Parses texts such as "250", "12.5" or "2k50"
        public static float parseFrequency(String text) {
                // Each 'k' or '.' closes a run of whole digits that begins at start; mode records
                // the last separator seen, so the trailing run is scaled to match.
                float freq = 0;
                int mode = 0;
                int start = 0;
                final int len = text.length();
                for (int i = 0; i < len; ++i) {
                        switch (text.charAt(i)) {
                        case 'k':
                                // Digits before k count as thousands: "2k50" gives 2000 here, and
                                // the trailing "50" is later multiplied by 10 to add 500, giving
                                // 2500.
                                freq = Integer.parseInt(text
                                                .substring(start, i)) * 1000;
                                start = i + 1;
                                mode = 1;
                                break;
                        case '.':
                                freq += Integer.parseInt(text.substring(start,
                                                i));
                                start = i + 1;
                                mode = 2;
                                break;
                        }
                }
                switch (mode) {
                case 0:
                        // With no separator the whole text must be an integer; empty or non-digit
                        // text makes Integer.parseInt throw NumberFormatException.
                        freq += Integer.parseInt(text);
                        break;
                case 1:
                        freq += Integer.parseInt(text.substring(start, len)) * 10;
                        break;
                case 2:
                        freq += Integer.parseInt(text.substring(start, len)) / 10f;
                        break;
                }
                return freq;
        }

        // Logarithmic mapping of 20 Hz .. 20 kHz onto 0 .. 1
        @Override
        public float toPosition(float freq) {
                // 1.30103 is log10(20) and the span is three decades, so 200 Hz gives (2.30103 -
                // 1.30103) / 3 = 0.333; inputs outside 20..20000 are not clamped.
                return (float) (Math.log10(freq) - 1.3010300397872925) / 3;
        }

        @Override
        public float toIndex(float freq) {
                return freq;
        }

        @Override
        public float fromPosition(float pos) {
                final float logFreq = 3 * pos + 1.30103f;
                // Results are clamped to 20..20000 Hz; position 0.5 gives 10^2.80103, about 632
                // Hz.
                if (logFreq <= 1.30103f) {
                        return 20;
                } else if (logFreq >= 4.30103f) {
                        return 20000;
                }
                return (float) Math.pow(10, logFreq);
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
                // Below 1000 Hz the value is formatted with 1 and " Hz"; otherwise it is divided
                // by 1000 and formatted with 2 and " kHz", so 20000 Hz is passed as 20.
                return fromPosition(position) < 1000 ? NumberFormatter
                                .formatFloat(fromPosition(position), 1, false)
                                + " Hz" : NumberFormatter.formatFloat(
                                fromPosition(position) / 1000, 2, false) + " kHz";
        }

        @Override
        public String getKind() {
                return "Freq";
        }
}
