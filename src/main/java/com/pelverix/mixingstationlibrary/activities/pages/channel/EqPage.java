/*
 * Binds a MixerSurface to the current track and decides what it shows from which EQ parts the
 * track has. With both PEQ and GEQ, the track's input value selects the mode; with one, the mode
 * is fixed; with neither, the surface is hidden. When the container has hold controls, the task
 * queue is stopped and a toggle listener keeps the hold index on this channel, and those listeners
 * are cleared on pause and deactivate. A Reset menu item opens a two-choice dialog handled by
 * EqDialogListener.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.meter.HoldTimeOptions;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.strip.MixerSurface;

public class EqPage extends ChannelPage {

    /**
     * Package-visible so EqDialogListener can reach its send panel. Null between activations.
     */
    MixerSurface surface;

    /**
     * Container controls captured at activation. EqToggleListener and the pause and deactivate
     * cleanup read this field.
     */
    HoldTimeOptions eq;

    public EqPage(SurfaceActivity activity, int channelIndex) {
        super(activity, 102, 100);
        activity.actionBar.setSubtitle("EQ");
        this.setChannel(channelIndex);
    }

    @Override
    public void createMenu(Menu menu) {
        // Reset is added before the base items so it comes first in the menu.
        MenuItems.addResetItem(menu);
        super.createMenu(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Only Reset is handled here. Every other item goes to the base handler, and its result is
        // returned.
        boolean handled = true;
        if (item.getItemId() == ViewIds.Menu_Reset) {
            new AlertDialog.Builder(activity)
                    .setTitle("EQ")
                    .setItems(new String[]{"Reset PEQ", "Reset selected band"}, new EqDialogListener(this))
                    .setCancelable(true)
                    .show();
        } else {
            handled = super.onMenuItemSelected(item);
        }
        return handled;
    }

    @Override
    public final void onActivate() {
        super.onActivate();

        eq = this.container.controls;
        if (eq != null) {
            // Stop the task queue
            this.container.drawer.taskQueue.stop();
            // Set up the display toggle listener
            if (eq.holdSelect != null) {
                EqToggleListener eL = new EqToggleListener(this, (byte) 0);
                // Applied once with the current value before registering, so the hold index moves
                // to this channel at once if the toggle is already on.
                eL.handleToggle((Boolean) eq.holdSelect.getValue());
                eq.holdSelect.addListener(eL, true);
            }
        }

        if (surface == null) {
            surface = new MixerSurface(this.activity.surfaceView, this.activity,
                    this.container, mixService.mixState);
        }

        surface.mixModel = this.container;
        surface.mixInfo = this.mixService.settings;
        surface.mixData = this.track;
        surface.effects.setChannel(this.track, this.container, this.mixService.timer);
        boolean hasPeq = this.track.effects != null;
        boolean hasGeq = this.track.router != null;
        if (!hasPeq && !hasGeq) {
            surface.visible = false;
        } else {
            surface.visible = true;
            if (hasGeq && hasPeq) {
                // Both EQ types exist, let the user switch between them
                surface.meter.setModelAndItems(this.track.input, new String[]{"PEQ", "GEQ"});
                this.track.input.addListener(surface, false);
                // The mode follows the selector value. Index 0 is PEQ and 1 is GEQ, matching the
                // item order above and the fixed modes below.
                surface.applyMode((Integer) this.track.input.getValue());
            } else {
                surface.meter.setVisible(false);
                // With a single EQ type the selector is hidden and the mode is fixed: 1 when only
                // GEQ exists, 0 when only PEQ exists.
                if (hasGeq) {
                    surface.applyMode(Integer.valueOf(1));
                } else {
                    surface.applyMode(Integer.valueOf(0));
                }
            }
            // The scope, top button and post button bind to the container's hold display, select
            // and enabled nodes. Without controls, these and the RTA label are hidden.
            if (this.container.controls != null) {
                surface.scope.setModelAndItems(this.container.controls.holdDisplay,
                        this.container.controls.getLabelsFor(this.container));
                surface.topButton.attachState(this.container.controls.holdSelect, true, true);
                surface.postButton.attachState(this.container.controls.holdEnabled, true, true);
            } else {
                surface.rtaLabel.setVisible(false);
                surface.scope.setVisible(false);
                surface.topButton.setVisible(false);
                surface.postButton.setVisible(false);
            }
            // The gain button is shown only when the track has gain, and it is labelled from the
            // container's base scale kind.
            if (this.track.hasGain()) {
                surface.blankButton.attachState(this.track.gain, true, true);
                surface.blankButton.setLabel(this.container.clips.baseScale.getKind());
            } else {
                surface.blankButton.setVisible(false);
            }
        }

        this.activity.applyState(this.surface);
    }

    @Override
    public final void onDeactivate() {
        super.onDeactivate();
        if (surface != null) {
            surface.update();
            surface = null;
        }

        // Stop listening
        if (this.eq != null && this.eq.holdSelect != null) {
            this.eq.holdSelect.clearListeners();
        }
    }

    @Override
    public final boolean isSelectable(Track track) {
        return true;
    }

    @Override
    public final int getPageType() {
        return 16;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (surface != null) {
            surface.update();
        }
        // Stop listening
        if (this.eq != null && this.eq.holdSelect != null) {
            this.eq.holdSelect.clearListeners();
        }
    }
}
