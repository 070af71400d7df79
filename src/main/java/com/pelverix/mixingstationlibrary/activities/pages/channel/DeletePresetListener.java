/*
 * Confirm handler that sends an encoded "/delete" message with "libch" and the preset index over
 * the preset bank's connection.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.content.DialogInterface;

import channels.ChannelBank;
import app.net.codec.MessageCodec;

final class DeletePresetListener extends PresetActionBase implements DialogInterface.OnClickListener {

    final PresetsActivity activity2;

    public DeletePresetListener(PresetsActivity activity2, int index) {
        super(activity2, index);
        this.activity2 = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelBank presets = this.activity2.presetStore;
        byte[] request = MessageCodec.encodeStringPairInt("/delete", "libch", this.index);

        presets.connection.send(request);
    }
}
