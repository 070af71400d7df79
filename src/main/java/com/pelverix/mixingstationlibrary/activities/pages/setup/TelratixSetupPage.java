/*
 * Runs the headamp setup screen. onActivate builds an InputGainPanel once with this page as its
 * value listener, gives it the track container, fills the stagebox selector with sixteen bank
 * labels, shows the currently selected bank, and binds two switches to flags of the automation
 * gain parameter. When the panel reports a change, onValueChanged opens a confirmation dialog
 * whose Yes button clears or sets the value-2 bit through the matching listener class.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.track.TrackContainer;
import app.graph.leaf.BitFlagNode;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.InputGainPanel;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Telratix page
 */
public final class TelratixSetupPage
        extends ActivityController
        implements IntValueListener {
    /**
     * Created on first activation and kept afterwards; onDeactivate updates it but does not clear
     * it.
     */
    private InputGainPanel telratixView;

    public TelratixSetupPage(SurfaceActivity activity) {
        super(activity, 114, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("Headamps");
    }

    @Override
    public final void onActivate() {
        if (this.telratixView == null) {
            this.telratixView = new InputGainPanel(activity.surfaceView, activity, this);
        }
        // set up the UI
        InputGainPanel view = this.telratixView;
        TrackContainer mixer = mixService.trackContainer;
        view.model = mixer;
        view.stageboxView.setModelAndItems(view.valueHolder,
                new String[]{"Local 1-8", "Local 9-16", "Local 17-24", "Local 25-32", "AES50 A 1-8", "AES50 A 9-16",
                "AES50 A 17-24", "AES50 A 25-32", "AES50 A 33-40", "AES50 A 41-48", "AES50 B 1-8", "AES50 B 9-16",
                "AES50 B 17-24", "AES50 B 25-32", "AES50 B 33-40", "AES50 B 41-48"});
        // The bank shown follows the current value of valueHolder, which also backs the stagebox
        // selector.
        view.updateBank(((Integer) view.valueHolder.getValue()).intValue());
        // With no gainParam the two switches are set inactive instead of bound, leaving the rest
        // of the panel usable.
        if (mixer.automation.gainParam != null) {
            view.haGainSplitButton.attachState(new BitFlagNode(mixer.automation.gainParam, 1), true, true);
            view.lockStageboxButton.attachState(new BitFlagNode(mixer.automation.gainParam, 0), true, true);
        } else {
            view.haGainSplitButton.setActive(false);
            view.lockStageboxButton.setActive(false);
        }
        activity.applyState(this.telratixView);
    }

    @Override
    public final void onDeactivate() {
        if (telratixView != null) {
            telratixView.update();
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }

    /**
     * Asks whether the telratix gain split mode should be toggled
     */
    @Override
    public final void onValueChanged(int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("HA Gain Split");
        builder.setNegativeButton("No", null);
        // Mask 2 tests the split flag: a value of 3 has it set, so the dialog offers to
        // deactivate; a value of 1 does not, so it offers to activate.
        if ((((Integer) mixService.trackContainer.automation.gainParam.getValue()).intValue() & 2) == 2) {
            builder.setMessage("Deactivate telratix gain split mode?");
            builder.setPositiveButton("Yes", new TelratixSplitOffListener(this));
        } else {
            builder.setMessage("Activate telratix gain split mode?");
            builder.setPositiveButton("Yes", new TelratixSplitOnListener(this));
        }
        builder.show();
    }
}
