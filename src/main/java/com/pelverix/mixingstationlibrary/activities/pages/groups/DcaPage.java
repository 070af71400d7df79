/*
 * Shows the faders grouped under one DCA and titles the page with that DCA's track name and its
 * 1-based number. The DCA's track is found at dcaStart + groupId in the container, and the title
 * is refreshed whenever the restored state changes groupId.
 */
package com.pelverix.mixingstationlibrary.activities.pages.groups;

import app.json.ConfigNode;
import app.track.TrackContainer;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.group.FaderGroupSurface;

public final class DcaPage extends ActivityController {
    private FaderGroupSurface dcaView;
    private int groupId;

    public DcaPage(SurfaceActivity activity, int groupId) {
        super(activity, 21, 0);
        this.groupId = groupId;
        updateTitle(groupId);
    }

    private void updateTitle(int groupId) {
        TrackContainer container = this.mixService.trackContainer;
        int offset = container.options.dcaStart;
        // If dcaStart is 40 and groupId is 2, the title comes from tracks[42] and the subtitle
        // reads "DCA 3".
        String channelName = container.tracks[offset + groupId].source.control.getDisplayName();

        activity.actionBar.setTitle(channelName);
        activity.actionBar.setSubtitle("DCA " + (groupId + 1));
    }

    @Override
    public final void loadState(ConfigNode n) {
        this.groupId = n.getInt("groupID", this.groupId);
        // The title is set again because the restored groupId can differ from the one given to the
        // constructor.
        updateTitle(this.groupId);
    }

    @Override
    public void onActivate() {
        if (this.dcaView == null) {
            this.dcaView = new FaderGroupSurface(activity.surfaceView, this.mixService.trackContainer, this.groupId);
        }
        activity.applyState(this.dcaView);
    }

    @Override
    public void onDeactivate() {
        if (this.dcaView != null) {
            this.dcaView.update();
            // Dropping the surface makes the next activation build it again with the current
            // groupId.
            this.dcaView = null;
        }
    }

    @Override
    public void saveState(ConfigNode n) {
        n.putInt("groupID", this.groupId);
    }

    @Override
    public final void createMenu(Menu menu) {

    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
