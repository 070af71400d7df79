/*
 * Runs the main mixer screen. onActivate builds a ChannelSurface, wires listeners into its strips,
 * meters and send controls, registers for routing changes and starts the meter task queue.
 * onDeactivate updates the surface and removes the two routing listeners, so calls to the two must
 * stay paired. Channel taps and long presses go to ChannelActions with action codes taken from the
 * access settings, while pan and EQ taps go through PanListener and ChannelEditListener. Changes
 * of lrMode or the routing node post tasks that call updateSubtitle, and an orientation change
 * rebuilds the whole surface.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import android.app.AlertDialog;
import android.widget.Toast;

import app.track.TrackContainer;
import app.track.slot.Track;
import app.core.mixer.data.model.track.bus.MixController;
import app.task.MeterControl;
import app.model.ValueListener;
import app.settings.access.AccessSettings;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.send.BusSelectSurface;
import com.pelverix.mixingstationlibrary.surface.send.SendSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.pages.PageListSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.component.channel.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Acts as its own layer-change value listener, fader value listener and fader index listener.
 */
public abstract class MainViewActivity extends ActivityController implements ValueListener, IntValueListener, IndexListener {
    private final ConfigChangeListener configListener;
    private final RoutingChangeListener routingListener;
    /**
     * Copied from mixConfig.popgroups on each activation and passed as the pressed flag to
     * ChannelActions.
     */
    private boolean showLabels;
    private ChannelSurface mixerView;
    /**
     * Mix controller captured in onActivate. onDeactivate removes listeners from it, so it must
     * not change between the two calls.
     */
    private MixController routingState;

    /**
     * Receives a layer index; an empty layer gets a short toast saying that holding opens its
     * editor.
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Integer layerIndex = (Integer) value;
        if (this.routingState.getLayer(layerIndex.intValue()).size() == 0) {
            Toast.makeText(this.activity, "Hold to edit layer", 0).show();
        }
    }

    public MainViewActivity(SurfaceActivity parent) {
        super(parent, 0, 5, false);
        // Each listener object is created once per page, so the same instances that are added are
        // later removed.
        this.configListener = new ConfigChangeListener(this, (byte) 0);
        this.routingListener = new RoutingChangeListener(this, (byte) 0);
        this.showLabels = false;
        parent.actionBar.setTitle("Main View");
    }

    @Override
    protected final int getDefaultOrientation() {
        return 10;
    }

    @Override
    protected final void onOrientationApplied() {
        // Rebuilds the surface for the newly applied orientation.
        onDeactivate();
        onActivate();
    }

    @Override
    public final boolean isOrientationLocked() {
        // Shows a disconnect confirmation and returns true. Only Yes acts, through
        // DisconnectListener.
        new AlertDialog.Builder(this.activity).setMessage("Disconnect?").setPositiveButton("Yes", new DisconnectListener(this)).setNegativeButton("No", null).show();
        return true;
    }

    @Override
    public final void onActivate() {
        this.showLabels = this.mixService.mixConfig.popgroups;
        this.routingState = this.mixService.mixController;
        int orientationId = getCurrentOrientation();
        // A new surface is built on every activation, for the current orientation.
        this.mixerView = new ChannelSurface(this.activity.surfaceView, this.mixService, orientationId);
        ChannelSurface page = this.mixerView;
        ActionState sc = this.mixService.mixData;
        PanListener panListener = new PanListener(this, (byte) 0);
        ChannelEditListener editListener = new ChannelEditListener(this, (byte) 0);
        LayerLongClickListener longClickListener = new LayerLongClickListener(this, (byte) 0);
        page.mixData = sc;
        // The surface listens to the bypassed and enabled states that are also bound to the bottom
        // strip below.
        sc.bypassed.addListener(page, false);
        sc.enabled.addListener(page, false);
        BusSelectSurface srf = page.mainStrip;
        srf.refreshStrips();
        if (srf.strips != null) {
            for (PageListSurface sp2 : srf.strips) {
                TrackContainer sess = srf.mixer;
                // Each non-negative track index in a page list gets a level meter on its meters,
                // plus a second meter on auxA when the voice is muted; negative entries get no
                // meter.
                for (int i : sp2.values) {
                    if (i >= 0) {
                        Track cm = sess.tracks[i];
                        LevelMeterSurface lda = new LevelMeterSurface(sp2.surface, sess);
                        lda.bindModel(cm.meters);
                        lda.setBands(sess.clips.tickSetA);
                        sp2.items.add(lda);
                        if (cm.voice.muted) {
                            lda = new LevelMeterSurface(sp2.surface, sess);
                            lda.bindModel(cm.auxA);
                            lda.setBands(sess.clips.tickSetA);
                            sp2.items.add(lda);
                        }
                    }
                }
                // The bus-select surface receives events from each page list.
                sp2.listener = srf;
            }
        }
        // Every fader reports value changes to onValueChanged and index events to onIndex of this
        // page.
        for (ChannelStripSurface2 t3 : srf.faders) {
            t3.levelFader.indexListener = this;
            t3.levelFader.valueListener = this;
        }
        // Pan and EQ controls exist only on some strips, hence the null checks.
        for (ChannelStripSurface2 t32 : srf.faders) {
            if (t32.panControl != null) {
                t32.panControl.changeListener = panListener;
            }
        }
        for (ChannelStripSurface2 t322 : srf.faders) {
            if (t322.eqPanel != null) {
                t322.eqPanel.listener = editListener;
            }
        }
        SendSurface bs = page.bottomStrip;
        // The bottom send strip follows lrMode for its mute state and send fader, the bypassed
        // state for its fine fader, and the enabled state for its mute button.
        bs.busModel.lrMode.addListener(bs, false);
        bs.applyMute((Boolean) bs.busModel.lrMode.getValue());
        bs.updateNames();
        bs.labelPanel.setModel(bs.busModel.routingNode);
        bs.labelPanel.setVisible(bs.sndFader.visible);
        bs.sndFader.attachState(bs.busModel.lrMode, false, true);
        bs.fineFader.attachState(sc.bypassed, true, true);
        bs.muteEnableButton.attachSource(sc.enabled);
        Track[] channels = bs.mixModel.getTracks();
        // Send listeners are added to exactly 23 tracks, so getTracks must return at least that
        // many.
        for (int s = 0; s < 23; s++) {
            channels[s].source.control.addListener(bs.sendListener, false);
        }
        // The top strip is optional. When it exists, each toggle's release goes to
        // LayerLongClickListener.
        if (page.topStrip != null) {
            for (ToggleSurface ute : page.topStrip.sendFaders) {
                ute.releaseListener = longClickListener;
            }
        }
        page.updateEnabled();
        this.activity.applyState(this.mixerView);
        // Registered after the surface is applied and removed again in onDeactivate;
        // updateSubtitle then sets the first subtitle.
        this.routingState.lrMode.addListener(this.routingListener, false);
        this.routingState.routingNode.addListener(this.configListener, false);
        updateSubtitle();
        MeterControl tipManager = this.mixService.mixSession.drawer.taskQueue;
        tipManager.refresh();
        // Meter tasks stay inactive while access is locked.
        tipManager.setActive(!this.mixService.mixConfig.access.locked);
    }

    @Override
    public final void onDeactivate() {
        // Listener removal uses the controller saved at activation.
        this.mixerView.update();
        this.routingState.lrMode.removeListener(this.routingListener);
        this.routingState.routingNode.removeListener(this.configListener);
    }

    @Override
    public final void onValueChanged(int index) {
        int actionId;
        AccessSettings inputLock = this.mixService.mixConfig.access;
        // When access is both locked and read-only, tapping the selected channel forces action 1;
        // every other tap uses the configured click action.
        if (inputLock.locked && inputLock.readOnly && index == this.mixService.mixSession.trackAt(this.routingState.selectedIndex(false)).voice.index) {
            actionId = 1;
        } else {
            actionId = inputLock.channelButtonClickAction;
        }
        new ChannelActions(this.mixService, this.activity).dispatchAction(actionId, index, this.showLabels);
    }

    @Override
    public final void onIndex(int idx) {
        // A long press uses the configured long-click action and always passes pressed as false.
        new ChannelActions(this.mixService, this.activity).dispatchActionSimple(this.mixService.mixConfig.access.channelButtonLongClickAction, idx);
    }

    final void updateSubtitle() {
        String sub;
        // When lrMode is true the subtitle names the selected channel; otherwise it reads LR Mix.
        if (((Boolean) this.routingState.lrMode.getValue()).booleanValue()) {
            int cha = this.routingState.selectedIndex(true);
            Track chan = this.mixService.mixSession.trackAt(cha);
            int channelAid = chan.voice.index;
            String channelA = chan.toString();
            int channelBid = -1;
            // A stereo-linked even channel also names its odd partner
            if (this.routingState.stereoLink && channelAid % 2 == 0) {
                channelBid = channelAid + 1;
            }
            // For example, linked channel 4 shows the names of tracks 4 and 5 joined by " / ",
            // while channel 5 shows only its own name.
            if (channelBid != -1) {
                sub = channelA + " / " + this.mixService.mixSession.tracks[channelBid].toString();
            } else {
                sub = channelA;
            }
            this.activity.actionBar.setSubtitle(sub);
            return;
        }
        this.activity.actionBar.setSubtitle("LR Mix");
    }
}
