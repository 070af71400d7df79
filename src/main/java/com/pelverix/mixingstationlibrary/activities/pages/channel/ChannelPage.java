/*
 * Base class for the per-channel pages. It tracks which channel index is shown, resolves that
 * index to a Track from the mixer's track container, and builds the shared menu of home, utility,
 * mute-group and channel-stepping items. Subclasses decide which tracks can be stepped to and
 * supply a page type number, and they extend onActivate, onPause and onDeactivate to bind their
 * own surface. Activation loads the track, points the meter task queue at the channel and starts
 * title updates, while pausing or deactivating removes the title listener. Stepping pauses,
 * changes channelIndex and activates again, so the listener always sits on the track being shown.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.model.BaseNode;
import app.track.TrackContainer;
import app.console.channel.CopyChannel;
import app.track.slot.Track;
import app.task.MeterControl;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.channelmove.MoveChannelPage;
import com.pelverix.mixingstationlibrary.activities.channelmove.paste.MultiSelectSurface;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.batch.BatchCopyListener;
import com.pelverix.mixingstationlibrary.data.batch.StoreRef;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;

public abstract class ChannelPage extends ActivityController {

    /**
     * Set only by loadChannel, so both fields stay null until the first activation;
     * removeTitleListener checks track for that reason.
     */
    protected TrackContainer container;
    protected Track track;
    /**
     * Index into container.tracks. setChannel and the seek methods change it, but the track field
     * follows only once loadChannel runs.
     */
    public int channelIndex;

    /**
     * One listener instance serves every track, so it can be removed from the old track using the
     * same reference it was added with.
     */
    private final TitleCallback titleCallback = new TitleCallback(this, (byte) 0);

    public ChannelPage(SurfaceActivity activity, int requestedPage, int orientation) {
        super(activity, requestedPage, orientation);
    }

    public final void setChannel(int index) {
        // The currently stored index is read first so channelSelector can move from it to the new
        // one. The track is not loaded here, so onActivate, through loadChannel, must run before
        // track is used.
        int oldIndex = (Integer) mixService.indexStore.indexNode.getValue();
        mixService.channelSelector.setIndex(oldIndex, index);
        this.channelIndex = index;
    }

    /**
     * Updates the container and track
     */
    public final void loadChannel() {
        // Both fields are refreshed from mixService on each activation, and the index is then
        // published on mixState.indexNode.
        this.container = mixService.trackContainer;
        this.track = this.container.tracks[this.channelIndex];

        mixService.mixState.indexNode.setValue(Integer.valueOf(this.channelIndex), null);
    }

    @Override
    public void onActivate() {
        loadChannel();
        // The queue is cleared of earlier work before it is pointed at the new channel.
        MeterControl queue = mixService.trackContainer.drawer.taskQueue;
        queue.clear();
        queue.setChannel(this.channelIndex);
        // The listener reposts the title whenever the source control changes. postTitle is also
        // called once directly, so the title is right before any change arrives.
        track.source.control.addListener(titleCallback, false);
        titleCallback.postTitle();
    }

    @Override
    public void onDeactivate() {
        this.removeTitleListener();
    }

    protected void onPause() {
        this.removeTitleListener();
    }

    private void removeTitleListener() {
        // Covers a pause or deactivate that comes before the first onActivate, when track is still
        // null.
        if (track != null) {
            track.source.control.removeListener(titleCallback);
        }
    }

    @Override
    public void createMenu(Menu menu) {
        MenuItems.addMenuItem(ViewIds.Menu_Home, "Home", DrawableIds.ic_home, 1, menu);

        // The Utility submenu appears only when the container has a monitor or a sync object. Copy
        // and Paste need sync and Presets needs monitor, and each shows a not-supported toast when
        // the one it needs is missing.
        if (mixService.trackContainer.monitor != null || mixService.trackContainer.sync != null) {
            Menu utilityMenu = MenuItems.addSubMenu("Utility", DrawableIds.ic_action_collection, 1, menu);
            utilityMenu.add(Menu.NONE, ViewIds.Menu_Move, Menu.NONE, "Move");
            utilityMenu.add(Menu.NONE, ViewIds.Menu_Copy, Menu.NONE, "Copy").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            utilityMenu.add(Menu.NONE, ViewIds.Menu_Paste, Menu.NONE, "Paste").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            utilityMenu.add(Menu.NONE, ViewIds.Menu_Presets, Menu.NONE, "Presets").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem prevChannel = menu.add(Menu.NONE, ViewIds.Menu_Prevchannel, Menu.NONE, "Previous Channel");
        prevChannel.setIcon(DrawableIds.ic_action_back);
        prevChannel.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItems.addMutegroupsItem(menu);

        MenuItem nextChannel = menu.add(Menu.NONE, ViewIds.Menu_Nextchannel, Menu.NONE, "Next Channel");
        nextChannel.setIcon(DrawableIds.ic_action_forward);
        nextChannel.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem pressedItem) {
        boolean handled = false;
        int itemId = pressedItem.getItemId();
        if (itemId == ViewIds.Menu_Home) {
            // Switch to the home page
            activity.switchActivity(activity.createActivity(0), false);
            handled = true;
        } else {
            if (itemId == ViewIds.Menu_Move) {
                // Builds a MoveChannelPage for the current container and channel and applies it as
                // the menu.
                MoveChannelPage page = new MoveChannelPage(activity.surfaceView, this.container, this.channelIndex);
                activity.applyMenu(page);
            }
            if (itemId == ViewIds.Menu_Copy) {
                if (mixService.trackContainer.sync == null) {
                    // Not supported
                    DialogHelper.showNotSupportedToast(activity);
                    handled = true;
                } else {
                    // Copying only records the current channel as the target and 0 as the source
                    // on the sync object. No channel settings are read until Paste.
                    CopyChannel cChannel = mixService.trackContainer.sync;
                    cChannel.targetChannel = this.channelIndex;
                    cChannel.sourceChannel = 0;
                    Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                    handled = true;
                }
            } else if (itemId == ViewIds.Menu_Paste) {
                if (mixService.trackContainer.sync == null) {
                    // Not supported
                    DialogHelper.showNotSupportedToast(activity);
                    handled = true;
                } else {
                    // Paste from clipboard
                    int page = getPageType();
                    StoreRef ref = new StoreRef(mixService.trackContainer.sync);
                    BaseSurface surface = activity.surfaceView;
                    TrackContainer container = mixService.trackContainer;
                    int channelName = this.channelIndex;

                    Context context = surface.getContext();
                    BaseNode pageIndex = BaseNode.of(Integer.valueOf(page));
                    boolean hasToasts = container.connection.isClosed();

                    // Offer some options
                    // Set up selection panel
                    if (ref.store.targetChannel != -1 && ref.store.sourceChannel == 0) {
                        int target = ref.store.targetChannel;
                        String sc = container.tracks[target].source.control.getDisplayName();
                        String sname = container.tracks[target].source.control.getLabel();
                        String[] options = {"Telratix", "Config", "Gate", "Dynamics", "PEQ", "Sends"};
                        String title = "Copy " + sc + " to ...";

                        // First line
                        String line = "Copy " + sname + " to channel(s) ... ?";
                        // channelName holds the current channel index. The panel gets the six
                        // options, the container and this index, and starts with the current page
                        // type selected. Its result goes to a BatchCopyListener built on the store
                        // reference, the connection's isClosed flag and the context.
                        MultiSelectSurface selSurface = new MultiSelectSurface(surface, line, options, container, channelName);
                        selSurface.setTitle(title);
                        selSurface.setSelection(pageIndex);
                        selSurface.callback = new BatchCopyListener(ref, hasToasts, context);
                        surface.setOverlay(selSurface);
                    } else {
                        Toast.makeText(context, "Nothing to paste", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
            } else if (itemId == ViewIds.Menu_Presets) {
                if (mixService.trackContainer.monitor == null) {
                    DialogHelper.showNotSupportedToast(activity);
                    handled = true;
                } else {
                    int pageType = getPageType();
                    PresetsActivity subActivity = new PresetsActivity(activity, activityId, this.channelIndex, pageType);
                    activity.switchActivity(subActivity, false);
                }
            }
            // This chain is tested separately from the Copy/Paste/Presets chain. Mute groups
            // toggles the connection dialog, and Next and Previous start their search one channel
            // after or before the current one.
            if (itemId == ViewIds.Menu_Mutegroups) {
                activity.toggleConnectionDialog();
                handled = true;
            } else if (itemId == ViewIds.Menu_Nextchannel) {
                seekForward(this.channelIndex + 1);
                handled = true;
            } else if (itemId == ViewIds.Menu_Prevchannel) {
                seekBackward(this.channelIndex - 1);
                handled = true;
            }
        }
        return handled;
    }

    private void seekForward(int newChannel) {
        // Removes the title listener from the current track before channelIndex changes.
        // onActivate later loads the new track and registers the listener again.
        this.onPause();
        // Layers
        boolean enabled = mixService.settings.useLayersForChannelSwitching && mixService.channelSelector.isEnabled();
        if (enabled) {
            do {
                this.channelIndex = mixService.channelSelector.next();
            } while (!this.isSelectable(mixService.trackContainer.tracks[this.channelIndex]));
        } else {
            // Otherwise the scan runs upward from newChannel and wraps. With 8 tracks and current
            // channel 7, newChannel is 8, so the inner loop does nothing, newChannel becomes 0 and
            // the scan restarts at the first track. The loop only ends on a selectable track, so
            // at least one track must be selectable.
            for (; ; ) {
                int count = this.container.tracks.length;
                for (int i = newChannel; i < count; i++) {
                    Track track = this.container.tracks[i];
                    if (this.isSelectable(track)) {
                        this.channelIndex = i;
                        // Activates and returns from inside the loop, so the onActivate at the end
                        // of the method is reached only on the layer path.
                        this.onActivate();
                        return;
                    }
                }
                // Start at index 0
                newChannel = 0;
            }
        }
        this.onActivate();
    }

    private void seekBackward(int newChannel) {
        this.onPause();
        // Layers
        boolean enabled = mixService.settings.useLayersForChannelSwitching && mixService.channelSelector.isEnabled();
        if (enabled) {
            do {
                this.channelIndex = mixService.channelSelector.previous();
            } while (!this.isSelectable(mixService.trackContainer.tracks[this.channelIndex]));
        } else {
            // The same wrap going down: from channel 0, newChannel is -1, the loop body is skipped
            // and the scan restarts at the last track.
            while (true) {
                for (int i = newChannel; i >= 0; i--) {
                    Track track = this.container.tracks[i];
                    if (this.isSelectable(track)) {
                        this.channelIndex = i;
                        this.onActivate();
                        return;
                    }
                }
                // Start at last channel
                newChannel = this.container.tracks.length - 1;
            }
        }
        this.onActivate();
    }

    /**
     * Decides which tracks the seek methods may stop on.
     */
    protected abstract boolean isSelectable(Track track);

    /**
     * Returns the page type (can be used to load presets)
     *
     * @return page type
     */
    protected abstract int getPageType();
}
