/*
 * Confirm handler for the save dialog. It reads the entered name from the EditText and asks the
 * preset bank to save the page's channel into the chosen slot.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.content.DialogInterface;
import android.widget.EditText;

import channels.ChannelBank;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class SavePresetListener extends PresetActionBase implements DialogInterface.OnClickListener {

    final PresetsActivity activity4;
    private final EditText input;

    public SavePresetListener(PresetsActivity activity4, int index, EditText et) {
        super(activity4, index);
        this.activity4 = activity4;
        this.input = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the mixer connection is closed, only a not-connected toast is shown and no save is
        // sent.
        if (activity4.mixService.mixer.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(activity4.activity);
        } else {
            ChannelBank presets = this.activity4.presetStore;
            presets.sendSave(this.index, this.input.getText().toString(), this.activity4.channelIndex);
        }
    }
}
