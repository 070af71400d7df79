/*
 * Draws one selectable page tile: a title label over a row of level meters that the caller places
 * in the public items list, plus a green outline when highlighted is set. Layout splits the height
 * into a label band, a gap and a meter band. A press followed by a release inside the tile reports
 * this page's index to the listener.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.pages;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

import java.util.ArrayList;
import java.util.List;

public final class PageListSurface extends BaseWidget {

    public final int[] values;
    public final List<LevelMeterSurface> items = new ArrayList<>();
    private final int index;
    private final TextLabel label;
    /**
     * The rectangle is inset by one line width on each side, so the highlight stroke stays inside
     * the tile.
     */
    private final RectF bounds9 = new RectF();
    public boolean highlighted = false;
    private final Paint strokePaint;
    public IntValueListener listener;

    public PageListSurface(BaseSurface surface, int index, String title, int[] items) {
        super(surface, true, false);
        this.index = index;
        this.values = items;
        label = new TextLabel(surface, title, 0, 1);
        label.setTextSize(Dimens.textSize * 0.8F);
        this.strokePaint = new Paint(ThemePaints.brightGreenPaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(Dimens.lineWidth);
    }

    @Override
    public void onDetach() {
        // Detaches every meter in turn; the list itself is kept.
        for (LevelMeterSurface item : this.items) {
            item.onDetach();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        label.draw(canvas);
        for (LevelMeterSurface item : this.items) {
            item.draw(canvas);
        }
        if (this.highlighted) {
            canvas.drawRect(this.bounds9, this.strokePaint);
        }
    }

    @Override
    protected void onLayoutChanged() {
        // The height is split into 2/7 for the label, 1/7 for the gap and 4/7 for the meters,
        // minus one line width. Meter widths leave one line width between and outside them. For
        // example, with width 100, line width 2 and 4 meters, each meter is (100 - 10) / 4 = 22.5
        // wide, starting at left + 2, 26.5, 51 and 75.5. With an empty list, the loop lays out
        // nothing.
        float f = Dimens.lineWidth;
        this.bounds9.set(this.left + f, this.top + f, (this.left + this.width) - f, (this.top + this.height) - f);
        float labelH = this.height * 0.2857143F;
        float gap = 0.14285715F * this.height;
        float curveH = (this.height * 0.5714286F) - f;
        int count = this.items.size();
        float curveW = (this.width - (((count - 1) + 2) * f)) / count;
        float curX = this.left + f;
        float curY = this.top + f;
        this.label.layout(curX, curY, this.width - (2.0F * f), labelH);
        curY += labelH + gap;
        for (LevelMeterSurface item : this.items) {
            item.layout(curX, curY, curveW, curveH);
            curX += f + curveW;
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        // Claiming every press makes this tile receive the matching onUp.
        return true;
    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {
        // The release point is shifted by left and top before the bounds test. Nothing is reported
        // if no listener is set.
        if (this.bounds.contains(x + this.left, y + this.top)) {
            if (this.listener != null) {
                this.listener.onValueChanged(this.index);
            }
        }
    }
}
