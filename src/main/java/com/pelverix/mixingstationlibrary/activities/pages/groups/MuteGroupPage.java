/*
 * Edits one mute group, groupId, on a mute group surface. Activation copies the group's label into
 * a new node that the surface edits, and deactivation writes that node's value back into the mix
 * configuration's label array.
 */
package com.pelverix.mixingstationlibrary.activities.pages.groups;

import app.json.ConfigNode;
import app.model.BaseNode;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.group.MuteGroupSurface;

/**
 * Mute groups
 */
public final class MuteGroupPage extends ActivityController {
    private MuteGroupSurface muteView;
    private BaseNode muteState;
    private int groupId;

    public MuteGroupPage(SurfaceActivity activity, int muteGroupId) {
        super(activity, 20, 0);
        this.groupId = muteGroupId;
        activity.actionBar.setTitle("Mutegroup Setup");
    }

    @Override
    public final void loadState(ConfigNode n) {
        this.groupId = n.getInt("groupID", this.groupId);
    }

    @Override
    public final void createMenu(Menu menu) {

    }

    @Override
    public void onActivate() {
        String muteGroup = this.mixService.mixConfig.mutegroupLabels[this.groupId];

        // The surface edits this copy rather than the label array, so changes reach the
        // configuration only when the page is deactivated.
        this.muteState = BaseNode.of(muteGroup);

        activity.actionBar.setSubtitle("Mutegroup " + (this.groupId + 1));

        this.muteView = new MuteGroupSurface(activity.surfaceView, this.mixService.trackContainer, this.groupId, this.muteState);

        activity.applyState(this.muteView);
    }

    @Override
    public void onDeactivate() {
        // muteState is set only in onActivate, so the page must be activated before it is
        // deactivated. The cast also requires the node to still hold a String.
        this.mixService.mixConfig.mutegroupLabels[this.groupId] = (String) this.muteState.getValue();

        if (this.muteView != null) {
            this.muteView.update();
        }
    }

    @Override
    public void saveState(ConfigNode n) {
        n.putInt("groupID", this.groupId);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
