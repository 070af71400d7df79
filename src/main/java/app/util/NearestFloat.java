/*
 * Binary search for the element closest to a value; it works when numbers are sorted ascending.
 */
package app.util;

public final class NearestFloat {

    public static int indexOfNearest(float[] numbers, float gapValue) {
        int leftBorder = 0;
        int rightBorder = numbers.length - 1;
        if (rightBorder < 0) {
            throw new IllegalArgumentException("The array cannot be empty");
        }
        while (leftBorder < rightBorder) {
            int guess = (leftBorder + rightBorder) / 2;
            float leftGap = Math.abs(numbers[guess] - gapValue);
            float rightGap = Math.abs(numbers[(guess + 1)] - gapValue);
            // Ties move right, so the later index wins: in [1, 3, 5] with 4, guess 1 has gaps 1
            // and 1, left becomes 2, and 2 is returned.
            if (rightGap <= leftGap) {
                leftBorder = guess + 1;
            } else {
                rightBorder = guess;
            }
        }
        return rightBorder;
    }

}
