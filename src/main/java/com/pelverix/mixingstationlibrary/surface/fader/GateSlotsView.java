package com.pelverix.mixingstationlibrary.surface.fader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.mixer.node.MixNode;
import app.mixer.node.Slot;
import app.model.BaseNode;
import app.model.ValueListener;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Stands in for the channel overview's missing gate slot view: one column per slot of the track's
 * gate, filled to the slot's level, with a mark at its pan and the name of the slot's target track
 * below. The overview page fills tracks, gate and the per-slot arrays, binds the listeners and
 * calls layoutSlots().
 */
public final class GateSlotsView extends BaseWidget implements ValueListener {
    public Track[] tracks;
    public MixNode gate;
    public RectF[] slotRects = new RectF[0];
    public Paint[] slotPaints = new Paint[0];
    public RectF[] labelRects = new RectF[0];
    /**
     * Pressed state per slot (the widget's own flag is not used).
     */
    public boolean[] pressed = new boolean[0];
    private final Paint textPaint = new Paint(ThemePaints.textPaint);
    private final Paint framePaint = new Paint(ThemePaints.borderPaint);

    /**
     * Receives the slots' pan changes.
     */
    public final ValueListener valueListener = new ValueListener() {
        @Override
        public void onChange(Object newValue, Object oldValue, Object source) {
            invalidate();
        }
    };
    /**
     * Receives the target tracks' name changes.
     */
    public final ValueListener nameListener = new ValueListener() {
        @Override
        public void onChange(Object newValue, Object oldValue, Object source) {
            invalidate();
        }
    };
    /**
     * Receives the slots' link changes; a linked slot is drawn in the active colour.
     */
    public final ValueListener linkListener = new ValueListener() {
        @Override
        public void onChange(Object newValue, Object oldValue, Object source) {
            layoutSlots();
        }
    };

    public GateSlotsView(BaseSurface surface) {
        super(surface, true, false);
        this.framePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Splits the area into one column per slot: the level box above, the name line below.
     */
    public void layoutSlots() {
        int count = this.slotRects.length;
        if (count == 0 || this.gate == null) {
            return;
        }
        float gap = Dimens.gap;
        float columnWidth = this.width / count;
        float labelHeight = Dimens.labelTextSize * 1.5f;
        this.textPaint.setTextSize(Dimens.labelTextSize);
        this.framePaint.setStrokeWidth(Dimens.strokeWidth);
        for (int i = 0; i < count; i++) {
            float x = this.left + i * columnWidth;
            this.slotRects[i].set(x + gap, this.top + gap, x + columnWidth - gap, this.top + this.height - labelHeight - gap);
            this.labelRects[i].set(x + gap, this.top + this.height - labelHeight, x + columnWidth - gap, this.top + this.height);
            BaseNode link = this.gate.slots[i].link;
            boolean linked = link != null && (Boolean) link.getValue();
            this.slotPaints[i].set(linked ? ThemePaints.activePaint : ThemePaints.bluePaint);
        }
        invalidate();
    }

    @Override
    protected void onLayoutChanged() {
        layoutSlots();
    }

    @Override
    public void onChange(Object newValue, Object oldValue, Object source) {
        invalidate();
    }

    @Override
    public void onDetach() {
        if (this.gate == null) {
            return;
        }
        for (int i = 0; i < this.slotRects.length; i++) {
            Slot slot = this.gate.slots[i];
            if (slot.level != null) {
                slot.level.removeListener(this);
            }
            slot.pan.removeListener(this.valueListener);
            this.tracks[slot.target].info.name.removeListener(this.nameListener);
            if (slot.link != null) {
                slot.link.removeListener(this.linkListener);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.visible || this.gate == null) {
            return;
        }
        for (int i = 0; i < this.slotRects.length; i++) {
            Slot slot = this.gate.slots[i];
            RectF box = this.slotRects[i];
            // The level fills the box from the bottom; a slot without level shows only its frame.
            if (slot.level != null) {
                float level = (Float) slot.level.getValue();
                canvas.drawRect(box.left, box.bottom - level * box.height(), box.right, box.bottom, this.slotPaints[i]);
            }
            // Pan 0 is the left edge, 1 the right edge.
            float panX = box.left + (Float) slot.pan.getValue() * box.width();
            canvas.drawLine(panX, box.top, panX, box.bottom, ThemePaints.textPaint);
            canvas.drawRect(box, this.framePaint);
            if (this.pressed[i]) {
                canvas.drawRect(box, ThemePaints.overlayPaint);
            }
            RectF label = this.labelRects[i];
            String name = (String) this.tracks[slot.target].info.name.getValue();
            float textWidth = this.textPaint.measureText(name);
            canvas.drawText(name, label.centerX() - textWidth * 0.5f, label.bottom - Dimens.labelTextSize * 0.4f, this.textPaint);
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        // Coordinates are local; the rects are absolute.
        for (int i = 0; i < this.slotRects.length; i++) {
            this.pressed[i] = this.slotRects[i].contains(this.left + x, this.top + y);
        }
        invalidate();
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
        for (int i = 0; i < this.pressed.length; i++) {
            this.pressed[i] = false;
        }
        invalidate();
    }
}
