/*
 * Preset browser for the current channel: it lists the mixer's preset bank page by page and sends
 * each tap to a load, save or options dialog. The PageNavigator reports page changes to
 * onPageChanged, which updates the list and the range shown in the subtitle. A tap on a named
 * preset asks to load it, a tap on an empty slot opens the save dialog, and onIndex on a named
 * preset offers Save or Delete. presetStore, presetValue and channelIndex are package-visible, and
 * the confirm handlers read them from this page.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.model.BaseNode;
import app.graph.leaf.EqualsNode;
import app.track.slot.Track;
import app.console.channel.strip.DcaStrip;
import channels.ChannelBank;
import channels.ChannelSettings;
import app.text.filter.NameCharFilter;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.paging.PageChangeListener;
import com.pelverix.mixingstationlibrary.activities.paging.PageNavigator;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.strip.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class PresetsActivity
        extends ChannelPage implements PageChangeListener, IntValueListener, IndexListener {

    private final PageNavigator presetBank;
    private final ChannelSurface presetList;
    final ChannelBank presetStore;
    /**
     * Starts as the bank argument boxed as an Integer; the header buttons are bound against it,
     * and LoadPresetListener passes its value when loading.
     */
    final BaseNode presetValue;

    public PresetsActivity(SurfaceActivity activity, int preset, int channel, int bank) {
        super(activity, 126, preset);
        this.presetBank = new PageNavigator(10);
        setChannel(channel);
        this.presetValue = BaseNode.of(Integer.valueOf(bank));
        // Taken from the mixer's monitor at construction; onActivate treats null as the preset
        // bank being unavailable.
        this.presetStore = mixService.mixer.monitor;
        this.presetList = new ChannelSurface(activity.surfaceView, this, this);
        this.presetBank.listener = this;
        activity.actionBar.setSubtitle("Presets");
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected boolean isSelectable(Track strip) {
        return !(strip instanceof DcaStrip);
    }

    @Override
    public void onActivate() {

        // Without a preset bank the page backs out and shows a toast before super.onActivate runs,
        // so nothing is bound.
        if (presetStore == null) {
            activity.onBackPressed();
            Toast.makeText(activity, "Not available for this firmware",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        super.onActivate();

        ChannelSurface list = this.presetList;
        ChannelBank presets = mixService.mixer.monitor;
        BaseNode value = this.presetValue;
        list.mixData = presets;
        // Header button i is bound to an EqualsNode of presetValue and i, with both flags true.
        for (int i = 0; i < list.hButtons.length; i++) {
            list.hButtons[i].attachState(new EqualsNode(value, i), true, true);
        }

        // Every activation starts at the first page.
        presetBank.setPage(0);

        activity.applyState(presetList);
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        presetList.update();
    }

    @Override
    public void onPageChanged(int i) {
        presetList.onPageChanged(i);
        // Page bounds are shifted to 1-based numbers for the subtitle; for example, start 0 and
        // end 9 show "Presets 1-10".
        int start = presetBank.getPageStart() + 1;
        int end = presetBank.getPageEnd() + 1;
        activity.actionBar.setSubtitle("Presets " + start + "-" + end);
    }

    @Override
    public void createMenu(Menu menu) {
        // super.createMenu is not called, so this method adds only the previous, mute groups and
        // next items.
        PageNavigator.addPrevMenuItem(menu);
        MenuItems.addMutegroupsItem(menu);
        PageNavigator.addNextMenuItem(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Navigator items are handled first, and everything else goes to the base page.
        if (presetBank.handleMenuItem(id)) {
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onValueChanged(int index) {
        // The index goes straight into presetStore.channels: a named preset asks for a load
        // confirmation, and an empty slot opens the save dialog.
        ChannelSettings strip = this.presetStore.channels[index];
        if (strip.hasName()) {
            CharSequence channel = activity.actionBar.getTitle();

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("Load preset  on channel " + channel + "?");
            dialog.setTitle("Load preset " + (String) strip.nameParam.getValue() + "?");
            dialog.setPositiveButton("Yes", new LoadPresetListener(this, index));
            dialog.setNegativeButton("No", null);
            dialog.show();

        } else {
            savePreset(index, false);
        }
    }

    @Override
    public void onIndex(int index) {
        // Empty slots are ignored here; only named presets get the Save/Delete list.
        ChannelSettings strip = this.presetStore.channels[index];
        if (strip.hasName()) {
            DialogHelper.showListDialog(activity, new String[]{"Save",
                            "Delete"},
                    "Preset " + (String) strip.nameParam.getValue(),
                    new PresetOptionsListener(this, index), null);
        }
    }

    /**
     * Shows a dialog where the user can enter a name for the preset.
     * The save command is sent once the dialog is confirmed.
     *
     * @param index   preset slot
     * @param replace whether an existing preset is overwritten
     */
    final void savePreset(final int index, final boolean replace) {
        CharSequence channel = activity.actionBar.getTitle();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        EditText et = new EditText(activity);
        // Names are limited to 16 characters and filtered by NameCharFilter.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16),
                CharacterFilter.create(new NameCharFilter())});
        dialog.setView(et);

        // In replace mode the prompt names the preset that will be overwritten.
        if (replace) {
            dialog.setMessage("Overwrite " + (String) this.presetStore
                    .channels[index].nameParam.getValue() + " with channel "
                    + channel + "?");
            dialog.setTitle("Overwrite preset");
        } else {
            dialog.setMessage("Save preset of channel " + channel + "?");
            dialog.setTitle("Save preset");
        }

        // Nothing is sent unless Yes is pressed; the listener reads the name from et at that
        // moment.
        dialog.setPositiveButton("Yes", new SavePresetListener(this, index, et));
        dialog.setNegativeButton("No", null);
        dialog.show();
    }
}
