package com.pelverix.mixingstationlibrary.surface.paint;

import android.graphics.Paint;

import app.ui.ArgbColor;

/**
 * Creates anti-aliased paints
 */
public final class PaintFactory extends Paint {

    /**
     * @param alpha The alpha of the color (between 0 and 255)
     * @param red   The red component of the color (between 0 and 255)
     * @param green The green component of the color (between 0 and 255)
     * @param blue  The blue component of the color (between 0 and 255)
     * @return The resulting paint object
     */
    public static Paint create(int alpha, int red, int green, int blue) {
        // Each call returns a new Paint, so callers may change it without affecting other paints.
        // Components are expected in 0..255.
        Paint paint = new Paint();
        paint.setARGB(alpha, red, green, blue);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Passes the color fields in alpha, red, green, blue order.
     */
    public static Paint createFrom(ArgbColor color) {
        return create(color.alpha, color.red, color.green, color.blue);
    }
}
