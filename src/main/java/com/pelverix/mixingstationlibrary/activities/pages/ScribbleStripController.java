/*
 * Shows the scribble strip page with id 11: one mute label, level fader and channel selector per
 * track, each bound on activation to that track's source. The SequenceSurface is built on first
 * activation and then kept, and onDeactivate and onPause both call its update. Selecting a channel
 * reports its index through onValueChanged, which opens a ChannelGridPage menu on that track's
 * output port.
 */
package com.pelverix.mixingstationlibrary.activities.pages;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.MenuItem;

import app.model.BaseNode;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.channelmove.ChannelGridPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelPage;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.component.SequenceSurface;

/**
 * Renders scribble strip only
 */
public final class ScribbleStripController extends ChannelPage implements IntValueListener {

    private SequenceSurface surface;

    public ScribbleStripController(SurfaceActivity activity) {
        super(activity, 11, 0);
    }

    @Override
    public void createMenu(Menu menu) {
        // Only the mute groups item is added; item clicks are left to ChannelPage.
        MenuItems.addMutegroupsItem(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onActivate() {
        this.loadChannel();
        this.mixService.mixSession.drawer.taskQueue.selectSet(0);
        activity.actionBar.setTitle("Scribble Strip");
        activity.actionBar.setSubtitle(null);

        if (this.surface == null) {
            this.surface = new SequenceSurface(activity.surfaceView, this.mixService.mixSession, this);
        }
        SequenceSurface ref = this.surface;
        // mutePanels.length sets the count, so levelFaders, channelSelectors and the session's
        // tracks need at least as many entries.
        for (int channelId = 0; channelId < ref.mutePanels.length; channelId++) {
            Track channel = this.mixService.mixSession.tracks[channelId];
            ref.mutePanels[channelId].setText(channel.source.control.getDisplayName());
            ref.levelFaders[channelId].bind(channel.source.outputPort, this.mixService.mixSession.options.colors);
            ref.channelSelectors[channelId].title = channel.source.control.getDisplayName();
            ref.channelSelectors[channelId].bind(channel.source.control);

        }
        this.activity.applyState(this.surface);
        int sceneId = this.channelIndex;
        // Scrolls to child channelIndex * 3 + 1, e.g. channel 2 gives child 7.
        ref.scene.scrollToChild((sceneId * 3) + 1);
    }

    @Override
    public void onDeactivate() {
        if (this.surface != null) this.surface.update();
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected void onPause() {
        if (this.surface != null) this.surface.update();
    }

    @Override
    public void onValueChanged(int id) {
        Track channel = this.mixService.mixSession.tracks[id];
        BaseNode mixTarget = channel.source.outputPort;
        ChannelGridPage panel = new ChannelGridPage(activity.surfaceView, this.mixService.mixSession.options.colors);
        // The grid is opened on the track's output port rather than its control.
        panel.selection = mixTarget;
        panel.setTitle(channel.toString());
        this.activity.applyMenu(panel);
    }

    @Override
    protected boolean isSelectable(Track channel) {
        return true;
    }

    /**
     * Full sensor passes isOrientationAllowed for both landscape and portrait, so a locked
     * orientation from the settings is always applied on this page.
     */
    @Override
    public int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
    }
}
