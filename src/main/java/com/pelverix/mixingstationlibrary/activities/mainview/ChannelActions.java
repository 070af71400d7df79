/*
 * Carries out the actions a main-view channel button can trigger, chosen by an action code and a
 * track index. dispatchAction first checks the index with Slot.isSuccessCode: if it passes, a
 * press applies assignments and a release opens IdcaPage for the current layer. Other indexes pick
 * a track from the session and switch on the code. Code 1 shows assignments or DCA info, 2 edits a
 * DCA or opens the channel editor, 3 opens a pan fader, and 4 opens a channel page.
 * applyAssignments rebuilds the controller's routing list from a channel's bindings or from a
 * DCA's bit in each track's mask.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import app.track.slot.Track;
import app.mixer.mix.ChannelBinding;
import app.mixer.mix.MixChannel;
import app.mixer.node.PortTriple;
import app.core.mixer.data.model.track.bus.MixController;
import app.layer.Routing;
import app.slots.Slot;
import app.slots.SlotFactory;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ScribbleStripController;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelPage;
import com.pelverix.mixingstationlibrary.activities.pages.groups.DcaPage;
import com.pelverix.mixingstationlibrary.activities.layersetup.IdcaPage;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;

public final class ChannelActions {
    private final MixService mixService;
    private final SurfaceActivity parent;

    public ChannelActions(MixService service, SurfaceActivity parent) {
        this.mixService = service;
        this.parent = parent;
    }

    /**
     * pressed changes behaviour only for code 1 and the success-code path; action codes other than
     * 1 to 4 do nothing.
     */
    public final void dispatchAction(int action, int index, boolean pressed) {
        MixController routing = this.mixService.mixController;
        Track track;
        if (Slot.isSuccessCode(index)) {
            if (pressed) {
                applyAssignments(routing, routing.getRouting().trackAt(index));
                return;
            }
            // The layer node's value is the current layer id. -1 means none, and then a release
            // does nothing.
            int layerId = (Integer) this.mixService.mixController.layerNode.getValue();
            if (layerId != -1) {
                IdcaPage page = new IdcaPage(this.parent, 0);
                page.layerId = layerId;
                page.idcaId = index;
                this.parent.switchActivity(page, false);
                return;
            }
            return;
        }
        // The index goes straight into the session's track array, so it must be in range.
        track = this.mixService.mixSession.tracks[index];
        switch (action) {
            case 1:
                // Ready tracks are treated as DCAs (assignment list or info page). Others open
                // activity 100 as a ChannelPage for that index.
                if (track.isReady()) {
                    if (pressed) {
                        applyAssignments(routing, routing.getRouting().trackAt(index));
                        return;
                    } else {
                        openChannelInfo(index);
                        return;
                    }
                } else {
                    ChannelPage page2 = (ChannelPage) this.parent.createActivity(100);
                    page2.setChannel(index);
                    this.parent.switchActivity(page2, false);
                    return;
                }
            case 2:
                if (track.isReady()) {
                    // Item 0 (Assignment) opens the DCA info page and item 1 (Name) opens the
                    // editor, through DcaEditListener.
                    DialogHelper.showListDialog(this.parent, new String[]{"Assignment", "Name"}, "Edit DCA", new DcaEditListener(this, index, (byte) 0), null);
                    return;
                } else {
                    openChannelEditor(index);
                    return;
                }
            case 3:
                // The pan fader needs a gate with a pan on the track and a non-null third port
                // from getMeter for the selected bus; if any is missing, the action does nothing.
                int selected = this.mixService.mixController.selectedIndex(true);
                if (!(track.gate == null || track.gate.pan == null)) {
                    PortTriple meters = this.mixService.mixSession.getMeter(track, selected);
                    if (meters.third != null) {
                        new FaderDialog(this.parent, "Pan", meters.third, this.mixService.mixSession.clips.ratioScale).show();
                        return;
                    }
                }
                return;
            case 4:
                // Code 4 opens activity 102 for the channel, with menuId 0 as its parent.
                ChannelPage page = (ChannelPage) this.parent.createActivity(102);
                page.setChannel(index);
                page.menuId = 0;
                this.parent.switchActivity(page, false);
                break;
        }
    }

    /**
     * Same as dispatchAction with pressed false; MainViewActivity uses it for long clicks.
     */
    public final void dispatchActionSimple(int action, int index) {
        dispatchAction(action, index, false);
    }

    protected final void openChannelInfo(int ch) {
        // DcaPage takes the index relative to options.dcaStart. For example, channel 10 with offset
        // 8 gives 2.
        DcaPage page = new DcaPage(this.parent, ch - this.mixService.mixSession.options.dcaStart);
        this.parent.switchActivity(page, false);
    }

    protected final void openChannelEditor(int ch) {
        ChannelPage page = new ScribbleStripController(this.parent);
        // A negative channel opens the editor without selecting a channel.
        if (ch >= 0) {
            page.setChannel(ch);
        }
        this.parent.switchActivity(page, false);
    }

    private void applyAssignments(MixController controller, Track slot) {
        int i;
        // A MixChannel expands to one routing slot per binding, in binding order.
        if (slot instanceof MixChannel) {
            Routing routing = controller.routing;
            MixChannel channel = (MixChannel) slot;
            // The selection is reset and the list cleared before refilling, and refreshRouting
            // publishes the result.
            routing.selectedChannel = -1;
            routing.clear();
            for (ChannelBinding chBind : channel.getBindings()) {
                routing.addSlot(SlotFactory.createSlot(chBind.channel, routing.container));
            }
            controller.refreshRouting();
        } else if (slot.isReady()) {
            // i is the DCA's bit position, its voice index minus dcaStart. For example, voice
            // index 10 with dcaStart 8 gives bit 2, so mask 4.
            i = slot.voice.index - this.mixService.mixSession.options.dcaStart;
            Routing routing2 = controller.routing;
            routing2.selectedChannel = -1;
            routing2.clear();
            // Collect every channel whose assignment mask contains this group's bit
            int mask = 1 << i;
            for (i = 0; i < routing2.container.tracks.length; i++) {
                Track slot2 = routing2.container.tracks[i];
                // Tracks without a limiter are skipped; the limiter's outputLink value holds the
                // assignment bits tested against the mask.
                if (slot2.limiter != null && (((Integer) slot2.limiter.outputLink.getValue()).intValue() & mask) != 0) {
                    routing2.addSlot(SlotFactory.createSlot(i, routing2.container));
                }
            }
            controller.refreshRouting();
        }
    }
}
