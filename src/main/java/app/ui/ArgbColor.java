/*
 * Mutable color with one int per channel; fromRgb builds a fully opaque one with alpha 0xFF.
 */
package app.ui;

public final class ArgbColor {
    public int alpha;
    public int blue;
    public int green;
    public int red;

    public static ArgbColor fromRgb(int r, int g, int b) {
        ArgbColor color = new ArgbColor();
        color.alpha = 0xFF;
        color.red = r;
        color.green = g;
        color.blue = b;
        return color;
    }
}
