/*
 * Shared named colors are built once in the static initializer through ArgbColor.fromRgb, so all
 * of them are fully opaque. The fields are public and non-final, and each holds a mutable
 * ArgbColor. Reassigning a field or changing a channel therefore affects every place that reads
 * that color.
 */
package app.ui;

public final class Palette {
    public static ArgbColor cyan;
    public static ArgbColor blue;
    public static ArgbColor pink;
    public static ArgbColor yellow;
    public static ArgbColor green;
    public static ArgbColor red;
    public static ArgbColor white;
    public static ArgbColor black;
    public static ArgbColor lightGray;
    public static ArgbColor darkGray;
    static {
        cyan = ArgbColor.fromRgb(0x29, 0xD3, 0xC5);
        blue = ArgbColor.fromRgb(0x29, 0x65, 0xD3);
        pink = ArgbColor.fromRgb(0xE5, 0x65, 0xD8);
        yellow = ArgbColor.fromRgb(0xF6, 0xEF, 0x4B);
        green = ArgbColor.fromRgb(0x41, 0xDD, 0x29);
        red = ArgbColor.fromRgb(0xD3, 0x29, 0x29);
        white = ArgbColor.fromRgb(0xFF, 0xFF, 0xFF);
        black = ArgbColor.fromRgb(0, 0, 0);
        lightGray = ArgbColor.fromRgb(0xDC, 0xDC, 0xDC);
        darkGray = ArgbColor.fromRgb(0x2E, 0x2E, 0x2E);
    }
}
