package com.pelverix.mixingstationlibrary.text;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class TextLayoutUtil {

    /**
     * Calculates the position of a text in a given rectangle.
     * It also sets the text size of the paint so the text fits into the given boundaries.
     */
    public static PointF layoutText(Paint p, String text, float blockWidth, float maxTextWidth, float blockHeight, float bx, float by, int relativePos) {
        // Don't draw tiny or invisible items
        if (blockWidth <= 1 || maxTextWidth <= 6 || blockHeight <= 6) {
            return new PointF(0, 0);
        }

        PointF result = new PointF();

        // Set default text size
        p.setTextSize(Dimens.textSize);

        // Scale text to fit into view
        Rect textBounds = new Rect();
        p.getTextBounds(text, 0, text.length(), textBounds);
        // Shrinks by 10% per pass until the text fits. The guard above keeps both limits above 6,
        // so the loop ends. Empty text has zero bounds and never loops.
        while (textBounds.width() > maxTextWidth || textBounds.height() > blockHeight) {
            p.setTextSize(p.getTextSize() * 0.9f);
            p.getTextBounds(text, 0, text.length(), textBounds);
        }

        // Find text position depending on text align
        switch (relativePos) {
            case 0:
                // Center
                result.x = blockWidth - maxTextWidth + bx + maxTextWidth * 0.5f - textBounds.width() * 0.5f;
                break;

            case 1:
                // Left
                result.x = bx;
                break;

            case 2:
                // Right
                result.x = bx + blockWidth - textBounds.width();
                break;
        }
        // Centers the bounds vertically and subtracts the part below the baseline. Example:
        // blockHeight 40, by 0, height 20, bottom 4 gives y = 20 + 10 - 4 = 26.
        result.y = (blockHeight * 0.5f) + by + (textBounds.height() * 0.5f) - textBounds.bottom;
        return result;
    }
}
