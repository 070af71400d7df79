/*
 * Confirm handler that sends a load of the chosen preset to the page's channel, passing the
 * current value of presetValue, and then backs out of the presets page.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.content.DialogInterface;

import channels.ChannelBank;

final class LoadPresetListener extends PresetActionBase implements DialogInterface.OnClickListener {

    final PresetsActivity activity3;


    public LoadPresetListener(PresetsActivity activity3, int index) {
        super(activity3, index);
        this.activity3 = activity3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelBank presets = this.activity3.presetStore;
        // presetValue must hold an Integer, or this cast throws.
        presets.sendLoad(this.index, this.activity3.channelIndex, ((Integer) this.activity3.presetValue.getValue()).intValue());

        this.activity3.activity.onBackPressed();
    }
}
