/*
 * An abstract channel strip. It has four level meters, two at each side edge, and between them a
 * column of two dropdowns, a fader bank with a "Hold to change" hint below it, and a column of two
 * toggles. The constructor creates only the fader bank and the meters. The dropdowns and toggles
 * are public fields that must be assigned before layout, draw, touch handling or detach, since all
 * of these use them with no null check. bindSource here only gives the meters the track's tickSetA
 * bands.
 */
package com.pelverix.mixingstationlibrary.surface.panels2;

import app.grid.CellFormat;
import app.scale.TickSet;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.IndexSliderWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public abstract class StripPanel extends BaseWidget {
    public final IndexSliderWidget faderBank;
    protected final TextLabel holdHint = new TextLabel(surface, "Hold to change", 0);
    public final LevelMeterSurface slotA, slotB, slotC, slotD;
    protected final BorderFrame background = new BorderFrame();
    public DropdownSelectorView topLeftSlot, topRightSlot;
    public ColoredToggleSurface sliderA, sliderB;

    public StripPanel(BaseSurface renderer) {
        super(renderer, false, false);
        faderBank = new IndexSliderWidget(renderer);
        slotA = new LevelMeterSurface(renderer, null);
        slotB = new LevelMeterSurface(renderer, null);
        slotC = new LevelMeterSurface(renderer, null);
        slotD = new LevelMeterSurface(renderer, null);
    }

    public void bindSource(CellFormat slot, TrackContainer source, IntValueListener listener) {
        TickSet scale = source.clips.tickSetA;
        slotA.setBands(scale);
        slotB.setBands(scale);
        slotC.setBands(scale);
        slotD.setBands(scale);
    }

    @Override
    public final void onDetach() {
        faderBank.onDetach();
        sliderA.onDetach();
        sliderB.onDetach();
        topLeftSlot.onDetach();
        topRightSlot.onDetach();
        slotA.onDetach();
        slotB.onDetach();
        slotC.onDetach();
        slotD.onDetach();
    }

    protected final void onLayoutChanged() {
        background.setSize(left, top, width, height);

        final float meterWidth = Dimens.cellWidth;
        final float meterHeight = height - Dimens.gap * 2;
        final float hintHeight = Dimens.rowHeight * 0.7f;
        // The fader never gets shorter than minHeight, even when the strip is shorter than its
        // gaps and hint.
        final float sliderHeight = Math.max(height - Dimens.gap * 8 - hintHeight, Dimens.minHeight);
        float sliderWidth = Dimens.sliderWidth;
        float x = left + Dimens.gap;
        float y = top + Dimens.gap;
        slotA.layout(x, y, meterWidth, meterHeight);
        x += Dimens.gap + meterWidth;
        slotB.layout(x, y, meterWidth, meterHeight);
        // The right-hand meters are placed from the right edge: D is outermost and C sits one gap
        // to its left.
        x = left + width - Dimens.gap - meterWidth;
        slotD.layout(x, y, meterWidth, meterHeight);
        x = x - Dimens.gap - meterWidth;
        slotC.layout(x, y, meterWidth, meterHeight);
        // The fader takes the space between B and C, minus two control columns and four gaps. For
        // example, left 0, width 600, gap 5, cellWidth 40 and sliderWidth 60 put B at 50 and C at
        // 510, so faderWidth = 510 - 50 - 40 - 120 - 20 = 280.
        final float faderWidth = slotC.left - slotB.left - slotB.width - sliderWidth * 2 - Dimens.gap * 4;
        // The block of height sliderHeight + gap is centred vertically in the strip.
        y = top + (height * 0.5f) - ((Dimens.gap + sliderHeight) * 0.5f);
        x = slotB.left + slotB.width + Dimens.gap;
        // The two dropdowns split the fader height less one gap, stacked with a gap between them.
        topLeftSlot.layout(x, y, sliderWidth, (sliderHeight - Dimens.gap) * 0.5f);
        topRightSlot.layout(x, y + topLeftSlot.height + Dimens.gap, sliderWidth, topLeftSlot.height);
        x += Dimens.gap + sliderWidth;
        faderBank.layout(x, y, faderWidth, sliderHeight);
        holdHint.layout(x, y + sliderHeight, faderWidth, hintHeight);
        x += faderWidth + Dimens.gap;
        // The toggles reuse the dropdown height, so both side columns line up.
        sliderA.layout(x, y, sliderWidth, topLeftSlot.height);
        y += sliderA.height + Dimens.gap;
        sliderB.layout(x, y, sliderWidth, topLeftSlot.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        background.drawBorder(canvas);
        holdHint.draw(canvas);
        slotA.draw(canvas);
        slotB.draw(canvas);
        slotC.draw(canvas);
        slotD.draw(canvas);
        faderBank.draw(canvas);
        sliderA.draw(canvas);
        sliderB.draw(canvas);
        topLeftSlot.draw(canvas);
        topRightSlot.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the interactive controls get touches; the meters and the hint get none, and the
        // strip always claims the event.
        faderBank.onTouchEvent(event);
        topLeftSlot.onTouchEvent(event);
        topRightSlot.onTouchEvent(event);
        sliderA.onTouchEvent(event);
        sliderB.onTouchEvent(event);
        return true;
    }

    @Override
    public final boolean onDown(float x, float y) { return false; }

    @Override
    public final void onDrag(float dx, float dy) { }

    @Override
    public final void onUp(float x, float y) { }
}
