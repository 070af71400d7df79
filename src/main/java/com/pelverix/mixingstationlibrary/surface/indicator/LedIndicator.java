/*
 * Draws a bordered widget with a text label above a ring that holds three filled dots.
 * onLayoutChanged derives every size from the dot radius and stores the centres and radii, which
 * draw then uses. The ring is placed at the bottom centre, and the label gets the space above it.
 */
package com.pelverix.mixingstationlibrary.surface.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Label above a ring that holds three filled dots
 */
public final class LedIndicator extends BaseWidget {

    private final BorderFrame frame = new BorderFrame();
    private final TextLabel label = new TextLabel(surface, "123456789012", 1, 2);
    private final Paint ringPaint;
    private final Paint dotPaint;
    private float ringRadius;
    private float dotRadius;
    private float centerX;
    private float centerY;
    private float dotBottomY;

    public LedIndicator(BaseSurface surface) {
        super(surface, true, false);
        ringPaint = new Paint(ThemePaints.tealDarkPaint);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Dimens.dp);
        dotPaint = new Paint(ThemePaints.tealDarkPaint);
    }

    @Override
    protected final void onLayoutChanged() {
        float padding = Dimens.padding;
        float usableW = this.width;
        float usableH = this.height;

        // Outline around the whole widget
        frame.setSize(this.left, this.top, this.width, this.height);

        // Radius of the ring and the three filled dots inside it
        dotRadius = Math.min(usableW * 0.1f, usableH * 0.057f);
        // E.g. a 100 by 200 widget gives a dot radius of min(10, 11.4) = 10 and a ring radius of
        // 35.
        ringRadius = (3.5f * dotRadius);

        // The label's height excludes the ring's diameter and padding above and below, so the
        // label stays above the ring.
        label.layout(this.left + padding, this.top + padding,
                this.width - padding * 2f,
                this.height - padding * 2f - ringRadius * 2f);

        // Ring sits at the bottom center of the widget
        centerX = this.left + usableW * 0.5f;
        // Places the ring so that its lower edge sits one padding above the widget's bottom edge.
        centerY = this.top + usableH - ringRadius - padding;
        // The third dot sits two dot radii below the centre; its outer edge reaches 3 radii,
        // inside the ring's 3.5.
        dotBottomY = centerY + 2f * dotRadius;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Outline around the whole widget
        frame.drawBorder(canvas);

        // Ring and its three dots
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
        // The side dots sit 2.1 radii from the centre, so their outer edges reach 3.1 radii,
        // inside the ring.
        canvas.drawCircle(centerX - 2.1f * dotRadius, centerY, dotRadius, dotPaint);
        canvas.drawCircle(centerX + 2.1f * dotRadius, centerY, dotRadius, dotPaint);
        canvas.drawCircle(centerX, dotBottomY, dotRadius, dotPaint);

        // Draw the label
        label.draw(canvas);
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
    }
}
