/*
 * Lays out a left column with a Global caption and four toggles (Enable, Ext Mic, Talk A and Talk
 * B). Beside it sit two equal LevelGridSurface blocks, captioned Talkback A and Talkback B, that
 * fill the remaining width and height. Only Enable and Ext Mic sit inside the border frame. update
 * calls onDetach on the toggles and both grids. draw and onTouch2 call the superclass first and
 * then each control in a fixed order, and onTouch2 returns false.
 */
package com.pelverix.mixingstationlibrary.data.ui.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.dim.LevelGridSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Talkback panel
 */
public final class TalkbackPanel extends ControlLayoutSurface {
    private final TextLabel globalLabel;
    private final BorderFrame frame;
    public final ToggleSurface enableButton;
    public final ToggleSurface extMicButton;
    public final LevelGridSurface talkbackA;
    public final LevelGridSurface talkbackB;
    public final ToggleSurface talkAButton;
    public final ToggleSurface talkBButton;

    public TalkbackPanel(BaseSurface activity, SurfaceActivity srfActivity) {
        super(activity, srfActivity, MuteSystemPanel.createItems());
        this.talkbackA = new LevelGridSurface(activity, "Talkback A");
        this.talkbackB = new LevelGridSurface(activity, "Talkback B");
        this.globalLabel = new TextLabel(activity, "Global");
        this.frame = new BorderFrame();
        this.extMicButton = new ToggleSurface(activity, "Ext Mic");
        this.enableButton = new ToggleSurface(activity, "Enable");
        this.talkAButton = new ToggleSurface(activity, "Talk A");
        this.talkBButton = new ToggleSurface(activity, "Talk B");
    }

    @Override
    public void update() {
        this.talkbackA.onDetach();
        this.talkbackB.onDetach();
        this.enableButton.onDetach();
        this.extMicButton.onDetach();
        this.talkAButton.onDetach();
        this.talkBButton.onDetach();
    }

    @Override
    public void layoutControls(float top, float width, float height) {
        final float elementWidth = Dimens.buttonWidth;
        final float elementHeight = Dimens.buttonHeight;
        final float labelHeight = Dimens.labelHeight;
        final float gap = Dimens.gap;
        float dX = 0.0f + gap * 2;
        float dY = top + gap * 2;
        this.globalLabel.layout(dX, dY, elementWidth, labelHeight);
        // There is no gap between the caption and Enable.
        dY += labelHeight;

        this.enableButton.layout(dX, dY, elementWidth, elementHeight);
        dY += elementHeight + gap;
        this.extMicButton.layout(dX, dY, elementWidth, elementHeight);
        // A double gap sets Talk A and Talk B apart from the framed pair above.
        dY += elementHeight + 2 * gap;
        this.talkAButton.layout(dX, dY, elementWidth, elementHeight);
        dY += elementHeight + gap;
        this.talkBButton.layout(dX, dY, elementWidth, elementHeight);

        // The left edge comes from the caption, which shares Enable's left edge. The top sits one
        // gap above Enable, leaving the caption outside, and the bottom one gap below Ext Mic,
        // leaving Talk A and Talk B outside.
        this.frame.setRect(
                this.globalLabel.left - gap,
                this.enableButton.top - gap,
                this.extMicButton.left + this.extMicButton.width + gap,
                this.extMicButton.top + this.extMicButton.height + gap
        );

        dX += elementWidth + 2 * gap;
        dY = top + 2 * gap;
        // The two blocks split what is left after the button column and five gaps, and together
        // they reach exactly the right edge. The first starts at buttonWidth plus four gaps; the
        // second ends two widths and one more gap later, which is width. With width 800, button
        // 120 and gap 5, each block is (800-120-25)/2 = 327.5.
        float talkbackWidth = (width - elementWidth - 5 * gap) / 2;
        // The height runs from dY down to one gap above the panel bottom.
        this.talkbackA.layout(dX, dY, talkbackWidth, height - dY - gap);
        // Talkback B copies Talkback A's height as it stands after layout.
        this.talkbackB.layout(dX + talkbackWidth + gap, dY, talkbackWidth, this.talkbackA.height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.frame.drawBorder(canvas);

        this.globalLabel.draw(canvas);
        this.enableButton.draw(canvas);
        this.extMicButton.draw(canvas);
        this.talkbackA.draw(canvas);
        this.talkbackB.draw(canvas);
        this.talkAButton.draw(canvas);
        this.talkBButton.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        // Each event reaches every control in turn; the caption and frame get none.
        super.onTouch2(motionEvent);
        this.enableButton.onTouchEvent(motionEvent);
        this.extMicButton.onTouchEvent(motionEvent);
        this.talkbackA.onTouchEvent(motionEvent);
        this.talkbackB.onTouchEvent(motionEvent);
        this.talkAButton.onTouchEvent(motionEvent);
        this.talkBButton.onTouchEvent(motionEvent);
        return false;
    }
}
