/*
 * Builds a grid of toggles, four per row, one for each send of the given channel, under a mute
 * group title. Each toggle is labelled from the settings' mutegroupLabels, tracks its send, and
 * reports releases to one shared IndexListener, tagged with its own index. Touches go to the
 * toggles until one consumes the event. Detaching and drawing are passed on to every toggle.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import app.track.TrackContainer;
import app.settings.AppSettings;
import app.ui.layout.FlowLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;

public final class ChannelMoveOverlay extends SurfacePanel {
    private ColoredToggleSurface[] groups;
    private FlowLayout layout = new FlowLayout();

    public ChannelMoveOverlay(BaseSurface surface, TrackContainer channel, AppSettings labels, IndexListener lissy) {
        super(surface);

        setTitle("Mutegroups (hold to edit)");
        // The number of toggles comes from sendCount(), so labels.mutegroupLabels and
        // channel.sends must each have at least that many entries.
        this.groups = new ColoredToggleSurface[channel.sendCount()];
        for (int i = 0; i < this.groups.length; i++) {
            ColoredToggleSurface multiToggle = new ColoredToggleSurface(surface,
                    labels.mutegroupLabels[i],
                    ThemePaints.redPaint2, ThemePaints.maroonPaint);
            multiToggle.releaseListener = lissy;
            // The shared listener tells the toggles apart only by this id, which equals the send
            // index.
            multiToggle.listenerId = i;
            multiToggle.attachSource(channel.sends[i]);

            this.layout.addItem(multiToggle);
            this.groups[i] = multiToggle;
        }
    }

    @Override
    public final float measureWidth(float fullWidth) {
        return 4 * Dimens.xItemWidth + Dimens.xMargin * 3;
    }

    @Override
    public final float measureHeight(float fullHeight) {
        // The count is rounded up so a partial last row still gets space: 10 groups / 4.0 = 2.5
        // gives 3 rows, and a height of 3 * yLineHeight + 2 * xMargin.
        int rows = (int) Math.ceil(this.groups.length / 4.0);
        return rows * Dimens.yLineHeight + (rows - 1) * Dimens.xMargin;
    }

    @Override
    public final void layout2(float x, float y, float w, float h) {
        this.layout.configure(Dimens.xItemWidth, Dimens.yLineHeight, Dimens.xMargin);
        this.layout.layout(x, y, w);
    }

    @Override
    public final void handleTouch(MotionEvent e) {
        // The loop stops at the first toggle that consumes the event.
        for (ColoredToggleSurface grp : this.groups) {
            if (grp.onTouchEvent(e)) {
                break;
            }
        }
    }

    @Override
    public final void onDetach() {
        // Each toggle gets its own onDetach, so every one can drop its link to its send.
        for (ColoredToggleSurface grp : this.groups) {
            grp.onDetach();
        }
    }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);
        for (ColoredToggleSurface grp : this.groups) {
            grp.draw(c);
        }
    }
}
