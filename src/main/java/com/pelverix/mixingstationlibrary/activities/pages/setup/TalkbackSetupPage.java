/*
 * Connects the talkback channel of the mixer's automation to a TalkbackPanel. onActivate creates
 * the panel if needed, hands each of the two talkback sections its level, destination map, dim and
 * latch parameters together with the container, attaches the four switches, and applies the panel.
 * onDeactivate calls update and clears the reference, so the next activation creates a new panel.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.track.TrackContainer;
import app.channel.TalkChannel;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.TalkbackPanel;

/**
 * Talkback settings page
 */
public final class TalkbackSetupPage
        extends ActivityController {
    /**
     * Non-null only between onActivate and onDeactivate.
     */
    private TalkbackPanel talkbackView;

    public TalkbackSetupPage(SurfaceActivity activity) {
        super(activity, 128, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("Talkback");
    }

    @Override
    public final void onActivate() {
        if (talkbackView == null) {
            talkbackView = new TalkbackPanel(activity.surfaceView, activity);
        }

        // set up the UI
        TalkbackPanel view = talkbackView;
        TrackContainer mixer = mixService.trackContainer;
        TalkChannel talkback = mixer.automation.talk;
        // Sections A and B receive parallel parameter sets; swapping any A/B argument would
        // cross-wire the two talkback paths.
        view.talkbackA.bindData(mixer, talkback.levelA, talkback.destMapA,
                talkback.dimA, talkback.latchA);
        view.talkbackB.bindData(mixer, talkback.levelB, talkback.destMapB,
                talkback.dimB, talkback.latchB);
        view.enableButton.attachState(talkback.enable, true, true);
        view.extMicButton.attachState(talkback.source, true, true);
        view.talkAButton.attachState(talkback.statA, true, true);
        view.talkBButton.attachState(talkback.statB, true, true);
        activity.applyState(talkbackView);
    }

    @Override
    public final void onDeactivate() {
        if (talkbackView != null) {
            talkbackView.update();
            talkbackView = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }
}
