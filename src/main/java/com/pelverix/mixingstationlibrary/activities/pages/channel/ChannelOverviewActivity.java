/*
 * Builds and binds the overview surface for one channel track. On activation it creates a
 * ChannelStripSurface if there is none, then binds each sub-widget to the matching part of the
 * track and hides any widget whose part the track lacks. Editability for most bindings comes from
 * the mixer config's read-only flag, which is read again on every activation. The surface goes to
 * the host activity through applyState only after every binding is in place. Deactivation calls
 * update on the surface and drops it, while pausing only calls update; index values 0 to 5 from
 * onValueChanged switch to the pages that createActivity builds for ids 100 to 105.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.model.BaseNode;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.mixer.node.ProcessorNode;
import app.mixer.node.MixNode;
import app.mixer.node.Slot;
import app.mixer.node.ValueNode;
import app.console.channel.strip.DcaStrip;
import app.timer.TimerThread;

import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.strip2.AuxStripSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.EqSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ScrollBarSurface;
import com.pelverix.mixingstationlibrary.surface.widget.GroupStatusView;
import com.pelverix.mixingstationlibrary.surface.strip.ChannelStripSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public class ChannelOverviewActivity
        extends ChannelPage
        implements IntValueListener {

    /**
     * Null until the first onActivate and again after onDeactivate.
     */
    private ChannelStripSurface renderer;

    public ChannelOverviewActivity(SurfaceActivity activity, int channel) {
        super(activity, 100, 0);
        activity.actionBar.setSubtitle("Overview");
        setChannel(channel);
    }

    @Override
    protected int getPageType() {
        return 63;
    }

    @Override
    protected boolean isSelectable(Track strip) {
        // DCA strips cannot be picked for this page; every other Track can.
        return !(strip instanceof DcaStrip);
    }

    @Override
    public void onActivate() {
        super.onActivate();

        // onDeactivate sets this to null, so the surface is rebuilt on the first activation after
        // each deactivation.
        if (renderer == null) {
            renderer = new ChannelStripSurface(activity.surfaceView, activity,
                    this, mixService.resources, mixService.mixer);
        }

        ChannelStripSurface surface = renderer;
        Track track = this.track;
        TrackContainer mixer = mixService.mixer;
        TimerThread viewSettings = mixService.pollingThread;
        surface.sourceSelector.bind(track, mixer);

        com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface dynamicsView = surface.sendWidget;
        // The sections below share one pattern: if the track has the part, the widget is made
        // visible and its controls are bound to the part's nodes; otherwise the widget is hidden
        // and left unbound.
        if (track.hasPanner()) {
            ProcessorNode dynamics = track.panner;
            // True unless mixer access is read-only; it is passed as the editable argument of each
            // binding in this section.
            boolean editable = !mixService.mixConfig.access.readOnly;
            dynamicsView.visible = true;
            dynamicsView.fader.attachState(dynamics.on, editable, true);
            dynamicsView.pan.bindSources(track, mixer);
            dynamicsView.label.bindWithFlag(dynamics.threshold, mixer.clips.unitScale, editable);
            dynamicsView.button.setSource(dynamics.meterLevel);
        } else {
            dynamicsView.visible = false;
        }

        AuxStripSurface eqView = surface.panWidget;
        if (track.hasFader()) {
            ValueNode eq = track.fader;
            boolean editable = !mixService.mixConfig.access.readOnly;
            eqView.visible = true;
            eqView.fader.attachState(eq.on, editable, true);
            eqView.pan.bindSources(track, mixer);
            eqView.label.bind(eq.threshold, mixer.clips.integerScale);
            eqView.button.setSource(eq.meterLevel);
        } else {
            eqView.visible = false;
        }

        ScrollBarSurface gateView = surface.faderPanel;
        if (track.hasGate()) {
            gateView.visible = true;
            GroupStatusView slotsView = gateView.scrollBar;
            MixNode gate = track.gate;
            boolean editable = !mixService.mixConfig.access.readOnly;
            // hasGate can be true while gate is still null; the panel then stays visible but its
            // slot view is hidden.
            if (gate == null) {
                slotsView.setVisible(false);
            } else {
                slotsView.setVisible(true);
                slotsView.labels = mixer.tracks;
                slotsView.model = gate;
                // The four arrays are sized to the slot count, and the loop fills entry i to match
                // gate.slots[i]; for example, 8 slots give 8 value rects, 8 frame rects and 8
                // paints, while active stays all false.
                int length = gate.slots.length;
                slotsView.valueRects = new RectF[length];
                slotsView.fillPaints = new Paint[length];
                slotsView.frameRects = new RectF[length];
                slotsView.active = new boolean[length];
                for (int i = 0; i < length; i++) {
                    Slot slot = gate.slots[i];
                    // level is optional per slot, but on is bound unconditionally and must be
                    // non-null.
                    if (slot.level != null) {
                        slot.level.addListener(slotsView, editable);
                    }
                    slot.on.addListener(slotsView.layoutListener, editable);
                    // slot.index indexes mixer.tracks and must lie within its bounds, or this
                    // throws.
                    slotsView.labels[slot.index].source.control.addListener(slotsView.elementListener, editable);
                    // The slot type is optional, and the refresh listener is attached only when it
                    // is present.
                    BaseNode link = slot.type;
                    if (link != null) {
                        link.addListener(slotsView.refreshListener, editable);
                    }
                    // In read-only mode each slot also requests its values once, besides its listeners
                    // being bound non-editable.
                    if (!editable) {
                        slot.update();
                    }
                    slotsView.valueRects[i] = new RectF();
                    slotsView.frameRects[i] = new RectF();
                    slotsView.fillPaints[i] = new Paint();
                }
                // Called once, after the loop has filled every array entry and attached every
                // listener.
                slotsView.layoutRows();
            }
        } else {
            gateView.visible = false;
        }

        // The bus selector's dynamics view gets the track, mixer and polling thread again on each
        // activation.
        surface.busSelector.dynamics.setChannel(track, mixer, viewSettings);

        EqSurface fxView = surface.muteWidget;
        if (track.hasEffects()) {
            fxView.visible = true;
            // The effects enable state is bound as editable even when mixer access is read-only.
            fxView.fader.attachState(track.effects.enabled, true, true);
            fxView.eq.bindWithDefaults(track.effects, track.peak, mixer.clips);
        } else {
            fxView.visible = false;
        }

        // Runs last, so the surface is applied with all its bindings already set.
        activity.applyState(renderer);
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();

        // The null check lets deactivation run before any activation, or twice in a row, without
        // failing.
        if (renderer != null) {
            renderer.update();
            renderer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onDeactivate, pausing keeps the surface, so the next activation reuses it.
        if (renderer != null) {
            renderer.update();
        }
    }

    @Override
    public void onValueChanged(int index) {
        // Each case casts the result of createActivity to ChannelPage, so an id that yields
        // another type throws ClassCastException; indices outside 0 to 5 are ignored.
        switch (index) {
            case 0: {
                ChannelPage target = (ChannelPage) activity.createActivity(100);
                activity.switchActivity(target, false);
                break;
            }
            case 1: {
                ChannelPage target = (ChannelPage) activity.createActivity(101);
                activity.switchActivity(target, false);
                break;
            }
            case 2: {
                ChannelPage target = (ChannelPage) activity.createActivity(102);
                activity.switchActivity(target, false);
                break;
            }
            case 3: {
                ChannelPage target = (ChannelPage) activity.createActivity(103);
                activity.switchActivity(target, false);
                break;
            }
            case 4: {
                ChannelPage target = (ChannelPage) activity.createActivity(104);
                activity.switchActivity(target, false);
                break;
            }
            case 5: {
                ChannelPage target = (ChannelPage) activity.createActivity(105);
                activity.switchActivity(target, false);
                break;
            }
            default:
                break;
        }
    }
}
