/*
 * Shows a bank of eight gain knobs in two rows of four with a dropdown above them, and a
 * right-hand column of two toggles under a Global Options caption. valueHolder starts at 0 with
 * this panel registered as its listener. On a change, onChange calls onDetach on every knob, then
 * updateBank rebinds all eight knobs to that bank's tracks in model and gives them fresh Gain
 * captions. updateBank reads model.refs and model.clips, so model must be set before a bank change
 * arrives. update calls onDetach on the dropdown, both toggles and all knobs, and layout, draw and
 * touch handling fan out to the controls.
 */
package com.pelverix.mixingstationlibrary.data.ui.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.model.ValueListener;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class InputGainPanel extends ControlLayoutSurface implements ValueListener {
    /**
     * Fixed at eight knobs. The bank << 3 indexing in updateBank, the row split in layoutControls
     * and the frame's use of indices 3 and 4 all rely on this count.
     */
    private RotaryKnob[] gainStrips;
    private BorderFrame frame;
    private TextLabel globalOptionsLabel;
    private BorderFrame groupFrame;

    /**
     * Model
     */
    public TrackContainer model;
    public DropdownSelectorView stageboxView;

    /**
     * Selected bank; a change rebinds the gain knobs
     */
    public BaseNode valueHolder;
    public ToggleSurface lockStageboxButton;
    public ToggleSurface haGainSplitButton;

    public InputGainPanel(BaseSurface activity, SurfaceActivity srfActivity, IntValueListener offCueListener) {
        super(activity, srfActivity, MuteSystemPanel.createItems());
        this.frame = new BorderFrame();
        this.groupFrame = new BorderFrame();
        this.valueHolder = BaseNode.of(0);
        this.stageboxView = new DropdownSelectorView(activity);
        this.gainStrips = new RotaryKnob[]{
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity),
                new RotaryKnob(activity)
        };
        this.globalOptionsLabel = new TextLabel(activity, "Global Options");
        this.lockStageboxButton = new ToggleSurface(activity, "Lock Stagebox");
        this.haGainSplitButton = new ToggleSurface(activity, "HA Gain Split");
        // The Gain Split toggle starts disabled, and its clicks go to the listener passed in by
        // the caller.
        this.haGainSplitButton.disabled = true;
        this.haGainSplitButton.clickListener = offCueListener;

        this.valueHolder.addListener(this, false);
    }

    @Override
    public void update() {
        this.haGainSplitButton.onDetach();
        this.lockStageboxButton.onDetach();
        this.stageboxView.onDetach();
        this.refreshGainStrips();
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // The value argument carries the bank number; anything other than an Integer throws
        // ClassCastException, and null fails when unboxed for updateBank.
        Integer bank = (Integer) value;
        // Runs onDetach on every knob first, then rebinds them for the new bank.
        this.refreshGainStrips();
        updateBank(bank);
    }

    public void updateBank(int bank) {
        int refStripIndex;
        // Maps the bank to the first strip number shown in the captions, eight strips per bank.
        // Banks 0-3 count from 1, and banks 4-9 and 10-15 each restart at 1. Bank 6 gives
        // (6-4)*8+1 = 17 and bank 12 gives (12-10)*8+1 = 17. Any other bank gives 0, so its
        // captions start at Gain 0.
        switch(bank) {
            case 13:
            case 12:
            case 11:
            case 10:
            case 15:
            case 14:
                refStripIndex = ((bank - 10) << 3) + 1;
                break;
            case 7:
            case 6:
            case 5:
            case 4:
            case 9:
            case 8:
                refStripIndex = ((bank - 4) << 3) + 1;
                break;
            case 3:
            case 2:
            case 1:
            case 0:
                refStripIndex = (bank << 3) + 1;
                break;
            default:
                refStripIndex = 0;
        }

        // The refs index does not restart the way the captions do: bank 6 reads refs 48 to 55
        // while labelling them Gain 17 to 24. refs must hold at least refIndex+8 entries, and a
        // negative bank makes a negative index; in both cases the loop throws
        // ArrayIndexOutOfBoundsException.
        final int refIndex = bank << 3;
        for (int i = 0; i < this.gainStrips.length; ++i) {
            this.gainStrips[i].bindWithLabel(this.model.refs[refIndex + i].track, this.model.clips.circleScale, "Gain " + (refStripIndex + i));
        }
    }

    private void refreshGainStrips() {
        for (final RotaryKnob knob : this.gainStrips) {
            knob.onDetach();
        }
    }

    @Override
    public void layoutControls(float top, float width, float height) {
        // Splits the vertical space left after four gaps, two knob rows and the dropdown into
        // three equal spaces. With height 300, gap 5, knob height 80 and button height 40 this is
        // (300-20-160-40)/3 ≈ 26.7. On a short panel it goes negative and the rows overlap.
        final float hGap = (height - (Dimens.gap * 4) - (Dimens.knobHeight * 2) - Dimens.buttonHeight) / 3;
        final float margin = 0.0f;
        float dX =  margin;
        float dY =  0.0f;
        dX += Dimens.gap * 2;
        dY += Dimens.gap * 2 + top;
        final float stagesBoxWidth = Dimens.buttonWidth * 2;
        this.stageboxView.layout(dX, dY, stagesBoxWidth, Dimens.buttonHeight);
        dY += Dimens.buttonHeight + hGap;
        // Horizontal step between knobs in a row: the width minus the right-hand button column,
        // seven gaps and four knob widths, shared out in four. Width 800, button 120, gap 5 and
        // knob 80 give (800-120-35-320)/4 = 81.25.
        float gap = (width - Dimens.buttonWidth - (Dimens.gap * 7) - (Dimens.knobWidth * 4)) / 4;
        for (int i = 0; i < this.gainStrips.length; ++i) {
            this.gainStrips[i].layout(dX, dY, Dimens.knobWidth, Dimens.knobHeight);
            // Continue on the second row after the fourth knob
            if (i == (this.gainStrips.length) / 2 - 1) {
                // Returns to the dropdown's left edge, where the first knob also started.
                dX = stageboxView.left;
                dY += Dimens.knobHeight + hGap;
                continue;
            }
            dX += Dimens.knobWidth + gap;
        }
        // The frame's right edge comes from the fourth knob (end of the first row) and its bottom
        // from the fifth (start of the second row). It encloses the dropdown and both rows.
        this.frame.setRect(Dimens.gap + margin, Dimens.gap + top,
                this.gainStrips[3].left + Dimens.knobWidth + Dimens.gap,
                this.gainStrips[4].top + Dimens.knobHeight + Dimens.gap);

        // The option column is pinned three gaps in from the right edge, independent of where the
        // knobs ended.
        dX = width + margin - Dimens.buttonWidth - (Dimens.gap * 3);
        dY = 2 * Dimens.gap + top;
        this.globalOptionsLabel.layout(dX, dY, Dimens.buttonWidth, Dimens.buttonHeight);
        dY += (Dimens.buttonHeight + Dimens.gap * 2);
        this.haGainSplitButton.layout(dX, dY, Dimens.buttonWidth, Dimens.buttonHeight);
        dY += (Dimens.buttonHeight + Dimens.gap * 2);
        this.lockStageboxButton.layout(dX, dY, Dimens.buttonWidth, Dimens.buttonHeight);
        this.groupFrame.setRect(
                this.globalOptionsLabel.left - Dimens.gap,
                this.globalOptionsLabel.top - Dimens.gap,
                this.lockStageboxButton.left + this.lockStageboxButton.width + Dimens.gap,
                this.lockStageboxButton.top + this.lockStageboxButton.height + Dimens.gap
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Each border is drawn before the controls it surrounds.
        this.frame.drawBorder(canvas);
        this.stageboxView.draw(canvas);
        for (final RotaryKnob surface : this.gainStrips) {
            surface.draw(canvas);
        }
        groupFrame.drawBorder(canvas);
        globalOptionsLabel.draw(canvas);
        lockStageboxButton.draw(canvas);
        haGainSplitButton.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        // Each event goes to every control in turn, and false is returned whatever they do. The
        // caption and frames get none.
        super.onTouch2(motionEvent);
        this.stageboxView.onTouchEvent(motionEvent);
        for (final RotaryKnob surface : this.gainStrips) {
            surface.onTouchEvent(motionEvent);
        }
        haGainSplitButton.onTouchEvent(motionEvent);
        lockStageboxButton.onTouchEvent(motionEvent);
        return false;
    }
}
