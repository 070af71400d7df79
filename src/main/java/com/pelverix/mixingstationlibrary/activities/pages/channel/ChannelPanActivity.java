/*
 * Shows one strip per gate slot of the current track and opens a pan FaderDialog when a strip's
 * indicator slider reports a change. On activation it clears and disables the mixer's meter task
 * queue, works out pageSize, builds a fresh StripListSurface and loads the slots with
 * updateStrips. When a page holds fewer strips than there are slots, an A/B menu item toggles
 * abMode, which shifts the loaded slots by pageSize. Pausing runs the full deactivation, so the
 * surface is dropped and rebuilt on the next activation.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.view.Menu;
import android.view.MenuItem;

import app.track.TrackContainer;
import app.track.slot.Track;
import app.mixer.node.Slot;
import app.task.MeterControl;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.surface.channel3.ChannelStripSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.fader.scale.SliderSurface;
import com.pelverix.mixingstationlibrary.surface.strip.StripListSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;

import java.util.List;

public class ChannelPanActivity
        extends ChannelPage
        implements IntValueListener {

    private StripListSurface pageRenderer;
    /**
     * When true, the strips show the slots starting at pageSize instead of at 0.
     */
    private boolean abMode = false;
    private int pageSize = 0;
    /**
     * The gate's slot count, recorded at activation and compared with pageSize to decide whether
     * the A/B item appears.
     */
    private int channelCount = 0;

    public ChannelPanActivity(SurfaceActivity activity, int channel) {
        super(activity, 104, 100);
        setChannel(channel);
    }

    @Override
    protected int getPageType() {
        return 32;
    }

    @Override
    protected boolean isSelectable(Track strip) {
        return true;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        activity.invalidateOptionsMenu();

        // track.gate must be non-null here, because it is read with no hasGate check.
        activity.actionBar.setSubtitle(track.gate.flags.text);

        MeterControl s = mixService.mixer.drawer.taskQueue;
        s.clear();
        s.setEnabled(false);

        channelCount = track.gate.slots.length;
        // With 16 or more slots and Dimens.mode 1, a page holds half the slots, so 16 slots give
        // pageSize 8. Otherwise one page holds every slot but never fewer than 8 strips, so 6
        // slots give pageSize 8, and abMode is cleared.
        if (track.gate.slots.length >= 16 && Dimens.mode == 1) {
            pageSize = channelCount / 2;
        } else {
            pageSize = Math.max(channelCount, 8);
            abMode = false;
        }

        pageRenderer = new StripListSurface(
                activity.surfaceView,
                activity, mixService.mixer, mixService.resources, pageSize);

        updateStrips();

        // Every strip's indicator reports to onValueChanged, which uses the index it receives as a
        // gate slot index.
        for (ChannelStripSurface strip : (List<ChannelStripSurface>) pageRenderer.strips) {
            SliderSurface slider = strip.indicator;
            if (slider != null)
                slider.changeListener = this;
        }

        activity.applyState(pageRenderer);
    }

    private void updateStrips() {
        StripListSurface page = pageRenderer;
        Track strip = this.track;
        TrackContainer mixService = this.mixService.mixer;
        // Example: with pageSize 8 and abMode set, strip i shows slot 8 + i.
        int offset = abMode ? pageSize : 0;
        if (!strip.hasGate()) {
            page.visible = false;
        } else {
            int count = strip.gate.slots.length;
            int max = page.strips.size();
            for (int i = 0; i < max; i++) {
                // Strips past the last slot are hidden; for example, 6 slots on 8 strips hide
                // strips 6 and 7.
                if (offset + i >= count) {
                    ((ChannelStripSurface) page.strips.get(i)).setVisible(false);
                } else {
                    ((ChannelStripSurface) page.strips.get(i)).setVisible(true);
                    ChannelStripSurface surf = (ChannelStripSurface) page.strips.get(i);
                    surf.mixer = strip;
                    surf.console = mixService;
                    surf.slot = offset + i;
                    // The track, mixer and slot number are assigned before loadSlot(true) is
                    // called.
                    surf.loadSlot(true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing runs the full deactivation, so the surface is released.
        onDeactivate();
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();

        if (pageRenderer != null) {
            pageRenderer.update();
            pageRenderer = null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == ViewIds.Menu_A_B) {
            // The menu is invalidated so the A/B label flips, and the old bindings are updated
            // before the strips are loaded at the new offset.
            abMode = !abMode;
            activity.invalidateOptionsMenu();

            pageRenderer.update();

            updateStrips();

            return true;
        } else if (id == ViewIds.Menu_AppSetup) {
            SurfacePanel menu = this.activity.serviceHolder.create(activity.surfaceView, track, mixService.mixer);
            activity.applyMenu(menu);
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public void createMenu(Menu menu) {

        // The A/B item appears only when a page cannot hold every slot; its fixed label names the
        // half that is not shown.
        if (this.pageSize < this.channelCount) {
            if (this.abMode) {
                MenuItems.addMenuItem(ViewIds.Menu_A_B, "1-8", -1, 1, menu);
            } else {
                MenuItems.addMenuItem(ViewIds.Menu_A_B, "9-16", -1, 1, menu);
            }
        }
        // The setup item is added only while the gate is active.
        if (track.gate.isActive())
            MenuItems.addMenuItem(ViewIds.Menu_AppSetup, "Setup", DrawableIds.ic_action_settings, 1, menu);

        super.createMenu(menu);
    }

    @Override
    public void onValueChanged(int index) {
        // The index goes straight into the slots array, and the slot's pan node is edited with the
        // ratio scale.
        Slot model = track.gate.slots[index];

        FaderDialog vd = new FaderDialog(activity, "Pan",
                model.pan, mixService.mixer.clips.ratioScale);
        vd.show();
    }
}
