/*
 * Holds two bordered groups: Mute System, with Hard Mute and DCA Groups toggles, and Console, with
 * a Lock toggle and a Sync clock value control. Through createItems it also supplies the menu
 * entries that every panel here passes to ControlLayoutSurface. layoutControls places the groups
 * as two columns from the top-left. draw and onTouch2 call the superclass first, then stop early
 * while enabled is false. update calls onDetach on the three toggles only, not on Sync clock.
 */
package com.pelverix.mixingstationlibrary.data.ui.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class MuteSystemPanel extends ControlLayoutSurface {
    private TextLabel muteLabel;
    public ToggleSurface hardMuteButton;
    public ToggleSurface dcaGroupsButton;
    private BorderFrame muteFrame;
    private TextLabel consoleLabel;
    public ToggleSurface lockButton;
    private BorderFrame consoleFrame;
    public ValueSurface syncClockButton;
    /**
     * When false, the superclass still draws and still receives touches, but this panel's own
     * controls neither draw nor get events.
     */
    public boolean enabled = true;

    /**
     * Creates the shared menu entries
     *
     * @return Menu entries
     */
    static IndexedItem[] createItems() {
        // Builds a new array of new items on each call, so each panel gets its own five entries.
        return new IndexedItem[]{
                new IndexedItem(121, "GENERAL"),
                new IndexedItem(114, "HEADAMPS"),
                new IndexedItem(127, "MONITOR"),
                new IndexedItem(128, "TALKBACK"),
                new IndexedItem(129, "OSCILLATOR"),
        };
    }

    public MuteSystemPanel(BaseSurface activity, SurfaceActivity srfActivity) {
        super(activity, srfActivity, createItems());
        this.muteLabel = new TextLabel(activity, "Mute System");
        this.hardMuteButton = new ToggleSurface(activity, "Hard Mute");
        this.dcaGroupsButton = new ToggleSurface(activity, "DCA Groups");
        this.muteFrame = new BorderFrame();
        this.consoleLabel = new TextLabel(activity, "Console");
        this.lockButton = new ToggleSurface(activity, "Lock");
        this.consoleFrame = new BorderFrame();
        this.syncClockButton = new ValueSurface(activity, "Sync clock", 0);
    }

    @Override
    public void update() {
        this.hardMuteButton.onDetach();
        this.dcaGroupsButton.onDetach();
        this.lockButton.onDetach();
    }

    @Override
    public void layoutControls(float top, float width, float height) {
        final float elementWidth = Dimens.buttonWidth;
        final float elementHeight = Dimens.buttonHeight;
        // Captions are half a button high.
        final float midHeight = 0.5f * elementHeight;
        final float gap = Dimens.gap;
        float dX = 0.0f + gap * 2;
        float dY = top + gap;
        this.muteLabel.layout(dX, dY, elementWidth, midHeight);
        dY += midHeight + gap;
        // With top 0, gap 4 and button height 40, the caption sits at 4 to 24, Hard Mute at 28 to
        // 68 and DCA Groups at 72 to 112.
        this.hardMuteButton.layout(dX, dY, elementWidth, elementHeight);
        dY += elementHeight + gap;
        this.dcaGroupsButton.layout(dX, dY, elementWidth, elementHeight);

        // The frame starts one gap above Hard Mute rather than above the caption, so the caption
        // stays outside it. With the figures above, it spans 24 to 116.
        this.muteFrame.setRect(
                this.hardMuteButton.left - gap,
                this.hardMuteButton.top - gap,
                this.dcaGroupsButton.left + this.dcaGroupsButton.width + gap,
                this.dcaGroupsButton.top + this.dcaGroupsButton.height + gap
        );

        // The Console column starts ten gaps past the end of the mute column.
        dX += elementWidth + gap * 10;
        dY = top + gap;
        this.consoleLabel.layout(dX, dY, elementWidth, midHeight);
        dY += midHeight + gap;
        this.lockButton.layout(dX, dY, elementWidth, elementHeight);
        dY += elementHeight + gap;
        this.syncClockButton.layout(dX, dY, elementWidth, elementHeight);
        // The left edge comes from the caption, which shares Lock's left edge. The top comes from
        // Lock, so again the caption sits above the frame while Sync clock is inside it.
        this.consoleFrame.setRect(
                this.consoleLabel.left - gap,
                this.lockButton.top - gap,
                this.lockButton.left + this.lockButton.width + gap,
                this.syncClockButton.top + this.syncClockButton.height + gap
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!this.enabled) {
            return;
        }

        // Frames go first so the controls paint over them.
        this.muteFrame.drawBorder(canvas);
        this.consoleFrame.drawBorder(canvas);
        this.muteLabel.draw(canvas);
        this.dcaGroupsButton.draw(canvas);
        this.hardMuteButton.draw(canvas);
        this.syncClockButton.draw(canvas);
        this.consoleLabel.draw(canvas);
        this.lockButton.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        super.onTouch2(motionEvent);
        if (!this.enabled) {
            return false;
        }
        // Every control gets each event in turn, and false is returned whether or not one reacts.
        this.syncClockButton.onTouchEvent(motionEvent);
        this.dcaGroupsButton.onTouchEvent(motionEvent);
        this.hardMuteButton.onTouchEvent(motionEvent);
        this.lockButton.onTouchEvent(motionEvent);
        return false;
    }
}
