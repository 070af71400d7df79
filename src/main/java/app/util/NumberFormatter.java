/*
 * Formats a float rounded to a fixed number of decimals with an optional plus sign, and zero-pads
 * ints to two or three digits.
 */
package app.util;

public final class NumberFormatter {

    public static String formatFloat(float number, int decimals, boolean showPlus) {

        double scale = Math.pow(10.0D, decimals);
        // Math.round rounds half up at the given decimals in double before the value is narrowed
        // to float.
        float value = (float)(Math.round(number * scale) / scale);
        String string;
        if (showPlus && value > 0.0F) {
            string = "+" + value;
        } else {
            string = String.valueOf(value);
        }

        int dotIndex = string.indexOf('.');
        int actualDecimals = string.length() - dotIndex - 1;
        // The text is padded or cut to exactly decimals digits: 2.5 with 2 and showPlus gives
        // "+2.50", and 3.0 with 0 gives "3", dropping the dot too.
        if (actualDecimals < decimals) {
            int missingDecimals = decimals - actualDecimals;
            StringBuilder sb = new StringBuilder(string);
            for (int i = 0; i < missingDecimals; i++) {
                sb.append('0');
            }
            string = sb.toString();
        } else if (actualDecimals > decimals) {
            string = string.substring(0, string.length() - actualDecimals - 1);
        }

        return string;
    }

    public static String toTwoDigits(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    public static String toThreeDigits(int i) {
        // 7 gives "007" and 42 gives "042".
        return i < 10 ? "00" + i : i < 100 ? "0" + i : String.valueOf(i);
    }

}
