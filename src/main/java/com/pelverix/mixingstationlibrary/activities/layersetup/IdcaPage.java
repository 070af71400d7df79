/*
 * Edits one IDCA channel, the track at idcaId in the layer at layerId, on a DCA setup surface.
 * Activation resolves the track, binds the surface's name, group and mix selector to it, and then
 * syncs the selector to the channel's mix. Tapping a fader toggles that channel's binding.
 * Changing the mix through the selector raises a warning dialog whose helper listeners either
 * clear all bindings or call advanceIdca to undo the selection. idcaState holds the selector
 * position, which is one above the mix index because entry 0 is "Main LR".
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import app.graph.aggregate.ListNode;
import app.json.ConfigNode;
import app.layer.Layer;
import app.model.BaseNode;
import app.model.ValueListener;
import app.mixer.mix.ChannelBinding;
import app.mixer.mix.MixChannel;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.group.DcaSetupSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class IdcaPage extends ActivityController implements ValueListener, IntValueListener {
    public int layerId = 0;
    public int idcaId = 0;
    MixChannel layer;
    DcaSetupSurface mixerView;
    private BaseNode idcaState = BaseNode.of(0);

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Only changes made with a non-null sender prompt the user. Every setValue call in this
        // class passes null, so syncing the selector from code never opens the dialog.
        if (sender != null) {
            //Warn the user
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle("Warning");
            b.setMessage("This will unselect all channels, continue?");
            b.setPositiveButton("Yes", new IdcaClearListener(this));
            b.setNegativeButton("No", new NoClickListener(this));
            b.setOnCancelListener(new CancelListener(this));
            b.show();
        }
    }

    public IdcaPage(SurfaceActivity activity, int menuId) {
        super(activity, 3, menuId);
        activity.actionBar.setTitle("IDCA Setup");

        this.idcaState.addListener(this, false);
    }

    @Override
    public final void loadState(ConfigNode n) {
        this.layerId = n.getInt("layerID", this.layerId);
        this.idcaId = n.getInt("iDCAID", this.idcaId);
    }

    @Override
    public final void onActivate() { // Invoked when page is loaded
        // Listeners are detached while the selector is set up, and only re-attached at the very
        // end of activation.
        this.idcaState.clearListeners();
        idcaState.setValue(this.mixService.mixController.selectedIndex(false) + 1, null);
        Layer selectedLayer = this.mixService.layers.layerAt(this.layerId); // Get current layer

        Track track = selectedLayer.trackAt(this.idcaId);
        // Any track that is not a MixChannel closes the page instead of being edited.
        if (track instanceof MixChannel) { // If selected track is a MixChannel (IDCA/DCA)
            this.layer = (MixChannel) track;
        } else {
            activity.onBackPressed();
            return;
        }

        activity.actionBar.setSubtitle(selectedLayer.getName()); // Set ActionBar subtitle to current layer name
        if (this.mixerView == null) { // Inject DCA Setup Surface / IDCA selection
            mixerView = new DcaSetupSurface(
                    activity.surfaceView, mixService.trackContainer, this, new IdcaSelectionListener(this)
            );
        }

        DcaSetupSurface setup = this.mixerView;
        MixChannel channel = this.layer;
        TrackContainer container = this.mixService.trackContainer;
        BaseNode idca = this.idcaState;
        setup.target = channel;
        setup.idcaName.bind(channel.source.control);
        setup.group.bind(channel.source.outputPort, container.options.colors);
        String[] names = container.trackNames();
        // Entry 0 is "Main LR" and entries 1 to 23 take the first 23 track names, so trackNames()
        // must return at least 23 names or arraycopy throws.
        String[] labels = new String[24];
        labels[0] = "Main LR";
        System.arraycopy(names, 0, labels, 1, 23);
        setup.selector.setItems(idca, labels);
        setup.refreshValues();

        this.activity.applyState(this.mixerView);

        advanceIdca();

        this.idcaState.addListener(this, false);
    }

    @Override
    public void onDeactivate() { // Invoked on page exit
        if (this.mixerView != null) {
            this.mixerView.update();
            // Dropping the surface makes the next activation build it again.
            this.mixerView = null;
        }

        this.idcaState.clearListeners();
    }

    @Override
    public void saveState(ConfigNode n) {
        n.putInt("layerID", this.layerId);
        n.putInt("iDCAID", this.idcaId);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {

    }

    @Override
    public void onValueChanged(int channelId) { // Fader clicked; On fader layer press
        if (this.layer.hasChannel(channelId)) {
            // If the fader is already in the layer, we remove it
            MixChannel channel = this.layer;
            // Finds the first binding for this channel and removes the same index from the fader,
            // on and bindings lists, keeping them aligned. The break stops the loop once the lists
            // have shifted.
            int size = channel.bindings.size();
            for (int index = 0; index < size; index++) {
                if (((ChannelBinding) channel.bindings.get(index)).channel == channelId) {
                    ((ListNode) channel.gate.fader).removeChild(index);
                    ((ListNode) channel.gate.on).removeChild(index);
                    channel.bindings.remove(index);
                    break;
                }
            }
            this.mixerView.refreshValues();

        } else {
            Track track = this.mixService.trackContainer.tracks[channelId];
            // If the fader isn't in the layer we bind it
            this.layer.addBinding(mixService.trackContainer, track, channelId, (Integer) idcaState.getValue() - 1);
            this.mixerView.refreshValues();
        }
    }

    /**
     * Moves the selector to the channel's own mix. When getMixId returns -101 the selector is left
     * unchanged. Otherwise, for example, mix 4 selects entry 5.
     */
    final void advanceIdca() {
        int mixId = this.layer.getMixId();
        if (mixId == -101) {
            return;
        }

        // Selector entries are shifted by one because of "Main LR"
        this.idcaState.setValue(mixId + 1, null);
    }

    @Override
    protected final int getDefaultOrientation() {
       return 10;
    }
}
