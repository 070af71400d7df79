/*
 * Handles the Edit DCA list dialog opened by ChannelActions action 2. Item 0 (Assignment) opens
 * the DCA info page, and any other item opens the channel editor, both for the stored track index.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import android.content.DialogInterface;

final class DcaEditListener implements DialogInterface.OnClickListener {
    final ChannelActions actions;
    private final int dcaIndex;

    DcaEditListener(ChannelActions actions, int index, byte unused) {
        this(actions, index);
    }

    private DcaEditListener(ChannelActions actions, int index) {
        this.actions = actions;
        this.dcaIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            actions.openChannelInfo(this.dcaIndex);
        } else {
            actions.openChannelEditor(this.dcaIndex);
        }
    }
}
