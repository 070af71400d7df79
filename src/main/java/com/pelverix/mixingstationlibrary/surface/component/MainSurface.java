/*
 * Draws a panel of six mute group toggles and eight custom buttons, with bank selectors A, B and C
 * that choose which eight group entries the buttons show. The constructor builds every control.
 * applyMixState binds the toggles to the session's sends and the buttons to the chosen bank's
 * group entries. layout places the toggles in a left frame and the buttons and banks in a right
 * frame, and draw and onTouch2 visit the same controls.
 */
package com.pelverix.mixingstationlibrary.surface.component;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;
import app.settings.AppSettings;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control.SurfaceButton;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Mute group and custom button panel
 */
public final class MainSurface extends SurfaceComponent {
    /**
     * Six toggles laid out as three rows of two, each reporting its own index as listenerId.
     */
    private ColoredToggleSurface[] channelStrips;
    /**
     * Eight buttons laid out as two rows of four.
     */
    private SurfaceButton[] customButtons;
    /**
     * Bank selectors with values 0, 1 and 2, compared with the bank number in applyMixState.
     */
    private ValueSurface[] banks;
    /**
     * Frame around the custom buttons and banks; headerPanel frames the mute group toggles.
     */
    private BorderFrame labelPanel;
    private BorderFrame headerPanel;
    private TextLabel mutegroupLabel;
    private TextLabel customButtonLabel;

    public MainSurface(BaseSurface surface, SurfaceActivity activity, IndexListener listener, IntValueListener listener2) {
        super(surface);
        this.channelStrips = new ColoredToggleSurface[6];
        this.customButtons = new SurfaceButton[8];
        this.banks = new ValueSurface[3];
        this.labelPanel = new BorderFrame();
        this.headerPanel = new BorderFrame();
        this.mutegroupLabel = new TextLabel(surface, "Mutegroups");
        this.customButtonLabel = new TextLabel(surface, "Custom Buttons");
        for (int i = 0; i < this.channelStrips.length; i++) {
            final ColoredToggleSurface toggleSurface = new ColoredToggleSurface(surface, "", ThemePaints.redPaint2, ThemePaints.maroonPaint);
            toggleSurface.releaseListener = listener;
            toggleSurface.listenerId = i;
            this.channelStrips[i] = toggleSurface;
        }
        for (int l = 0; l < this.customButtons.length; ++l) {
            this.customButtons[l] = new SurfaceButton(surface, activity, "Custom");
        }
        // All three banks share listener2 and differ only in label and value.
        this.banks[0] = new ValueSurface(surface, "A", 0);
        this.banks[0].listener = listener2;
        this.banks[1] = new ValueSurface(surface, "B", 1);
        this.banks[1].listener = listener2;
        this.banks[2] = new ValueSurface(surface, "C", 2);
        this.banks[2].listener = listener2;
    }

    public final void applyMixState(MixService mixService, AppSettings settings, final int n) {
        final TrackContainer session = mixService.mixSession;
        // Only the bank whose value equals n is shown active; an n outside 0 to 2 leaves all three
        // inactive.
        for (final ValueSurface valueSurface2 : this.banks) {
            valueSurface2.setActive(valueSurface2.value == n);
        }
        int i;
        // Set the mute group labels and their sources
        for (i = 0; i < this.channelStrips.length; ++i) {
            // settings.mutegroupLabels and session.sends must hold at least six entries each.
            this.channelStrips[i].setLabel(settings.mutegroupLabels[i]);
            this.channelStrips[i].attachSource(session.sends[i]);
        }
        // Set custom button states
        for (i = 0; i < this.customButtons.length; ++i) {
            final SurfaceButton button = this.customButtons[i];
            button.mixService = mixService;
            // Each bank owns eight consecutive group entries. For example, bank 2 and button 5
            // give (2 << 3) + 5 = 21, so groups.tracks must hold at least 24 entries for banks 0
            // to 2.
            button.stateIndex = (n << 3) + i;
            // The button listens to its group entry and takes its command from that entry's value,
            // which must be a String (or null) or the cast throws ClassCastException.
            session.groups.tracks[button.stateIndex].addListener(button, true);
            button.setCommand((String) session.groups.tracks[button.stateIndex].getValue());
        }
    }

    @Override
    public final void update() {
        for (final ColoredToggleSurface coloredToggleSurface : this.channelStrips) {
            coloredToggleSurface.onDetach();
        }
        for (final SurfaceButton surfaceButton2 : this.customButtons) {
            surfaceButton2.onDetach();
        }
    }

    @Override
    public final void layout() {
        // gap serves as the x cursor and centerStartY2 as the y cursor. centerGap is the height
        // left after five gaps and 3.5 strip heights, split into the two spaces between the three
        // strip rows.
        float gap = Dimens.gap * 2.0f;
        float centerStartY2 = Dimens.gap * 2.0f;
        final float centerGap = (this.height - Dimens.gap * 5.0f - Dimens.stripHeight * 3.5f) / 2.0f;
        // The label spans both strip columns and the gap between them.
        this.mutegroupLabel.layout(gap, centerStartY2, Dimens.stripWidth * 2.0f + Dimens.gap, Dimens.labelHeight);
        centerStartY2 += this.mutegroupLabel.height + Dimens.gap;

        for (int n = 0; n < this.channelStrips.length; ++n) {
            this.channelStrips[n].layout(gap, centerStartY2, Dimens.stripWidth, Dimens.stripHeight);
            // Strips 1 and 3 end a row: the cursor moves down by one strip height plus centerGap
            // and returns to the left edge; any other strip steps one column right.
            if (n == 1 || n == 3) {
                centerStartY2 += Dimens.stripHeight + centerGap;
                gap = Dimens.gap * 2.0f;
            }
            else {
                gap += Dimens.stripWidth + Dimens.gap;
            }
        }
        // Strip 5 is the bottom-right toggle, so the header frame runs from one gap in to one gap
        // past that strip.
        this.headerPanel.setRect(Dimens.gap, Dimens.gap, this.channelStrips[5].left + this.channelStrips[5].width + Dimens.gap, this.channelStrips[5].top + this.channelStrips[5].height + Dimens.gap);
        centerStartY2 = Dimens.gap * 2.0f;
        // After strip 5 the else branch leaves x at 4 gaps + 2 stripWidth, so startX is 5 gaps + 2
        // stripWidth. For example, gap 10 and stripWidth 60 give 170, and labelPanel's left edge
        // then lands exactly on headerPanel's right edge at 160.
        final float startX = gap + Dimens.gap;
        // Four columns share the width left after startX and five gaps, with each column capped at
        // two strip widths.
        float buttonWidth = Math.min(Dimens.stripWidth * 2.0f, (this.width - startX - Dimens.gap * 5.0f) / 4.0f);
        float buttonHeight = Math.min(Dimens.stripHeight, this.height - centerStartY2 - this.mutegroupLabel.height - Dimens.stripHeight - Dimens.gap * 2.0f);
        // The min above is at most stripHeight, which the max raises, so with a positive
        // stripHeight the buttons end up 2 × stripHeight tall.
        buttonHeight = Math.max(Dimens.stripHeight * 2.0f, buttonHeight);
        // The height left after the label, two button rows, one bank row and two gaps is split
        // into two equal spaces: one between the button rows and one above the banks.
        final float centerGap2 = (this.height - centerStartY2 - Dimens.gap * 2.0f - buttonHeight * 2.0f - Dimens.stripHeight - this.mutegroupLabel.height) / 2.0f;
        // Spacing between the four button columns: width not used by the buttons and two gaps,
        // divided among three spaces.
        final float centerStartX2 = (this.width - startX - 4.0f * buttonWidth - Dimens.gap * 2.0f) / 3.0f;
        this.customButtonLabel.layout(startX, centerStartY2, this.width - startX, this.mutegroupLabel.height);
        centerStartY2 += this.customButtonLabel.height + Dimens.gap;

        gap = startX;
        for (int i = 0; i < this.customButtons.length; ++i) {
            this.customButtons[i].layout(gap, centerStartY2, buttonWidth, buttonHeight);
            // Button 3 ends the first row; buttons 4 to 7 form the second.
            if (i == 3) {
                centerStartY2 += buttonHeight + centerGap2;
                gap = startX;
            } else {
                gap += buttonWidth + centerStartX2;
            }
        }
        // Banks are centered below the custom buttons
        float bankX = (this.width - startX) * 0.5f + startX - (Dimens.stripWidth * 3.0f + Dimens.gap * 2.0f) * 0.5f;
        // bankX above centers the three banks and their two gaps on the button area. For example,
        // width 1000, startX 170, stripWidth 60 and gap 10 give 585 − 100 = 485. centerStartY2
        // still holds the second row's top, so the banks sit one centerGap2 below that row.
        final float bankY = buttonHeight + centerGap2 + centerStartY2;
        for (final ValueSurface valueSurface2 : this.banks) {
            valueSurface2.layout(bankX, bankY, Dimens.stripWidth, Dimens.stripHeight);
            bankX += Dimens.stripWidth + Dimens.gap;
        }
        // The right edge follows button 3, which ends the first row, and the bottom follows the
        // banks.
        this.labelPanel.setRect(startX - Dimens.gap, Dimens.gap, this.customButtons[3].left + this.customButtons[3].width + Dimens.gap, this.banks[0].height + this.banks[0].top + Dimens.gap);
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Frames are drawn first so the labels and controls paint over them.
        this.headerPanel.drawBorder(canvas);
        this.mutegroupLabel.draw(canvas);
        this.labelPanel.drawBorder(canvas);
        this.customButtonLabel.draw(canvas);
        for (final ColoredToggleSurface coloredToggleSurface : this.channelStrips) {
            coloredToggleSurface.draw(canvas);
        }
        for (final SurfaceButton surfaceButton2 : this.customButtons) {
            surfaceButton2.draw(canvas);
        }
        for (final ValueSurface valueSurface2 : this.banks) {
            valueSurface2.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(final android.view.MotionEvent motionEvent) {
        // Every control sees every event and none stops the others; the method always returns
        // false.
        for (final ColoredToggleSurface coloredToggleSurface : this.channelStrips) {
            coloredToggleSurface.onTouchEvent(motionEvent);
        }
        for (final SurfaceButton surfaceButton2 : this.customButtons) {
            surfaceButton2.onTouchEvent(motionEvent);
        }
        for (final ValueSurface valueSurface2 : this.banks) {
            valueSurface2.onTouchEvent(motionEvent);
        }
        return false;
    }
}
