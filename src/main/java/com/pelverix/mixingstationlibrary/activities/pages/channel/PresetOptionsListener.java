/*
 * Handles the choice made in a named preset's options list. Item 0 reopens the save dialog in
 * overwrite mode, item 1 asks for confirmation before deleting, and any other item does nothing.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import channels.ChannelSettings;

final class PresetOptionsListener implements DialogInterface.OnClickListener {

    final PresetsActivity activity;
    private final int index;

    public PresetOptionsListener(PresetsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Save
            this.activity.savePreset(index, true);
        } else if (which == 1) {
            // Delete
            ChannelSettings strip = this.activity.presetStore.channels[index];
            // The preset's name is shown in the prompt. Pressing Yes passes the delete to a
            // DeletePresetListener, while No only closes the dialog.
            String name = (String) strip.nameParam.getValue();

            AlertDialog.Builder dialog2 = new AlertDialog.Builder(this.activity.activity);
            dialog2.setTitle("Delete Preset");
            dialog2.setMessage("Delete preset " + name + "?");
            dialog2.setPositiveButton("Yes", new DeletePresetListener(this.activity, index));
            dialog2.setNegativeButton("No", null);
            dialog2.show();
        }
    }
}
