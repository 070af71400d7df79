/*
 * Forwards an edit request from a main-view strip's EQ panel to ChannelActions as action 4, which
 * opens that channel's page. The byte constructor only forwards to the private one.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class ChannelEditListener implements IntValueListener {
    final MainViewActivity owner;

    private ChannelEditListener(MainViewActivity page) {
        this.owner = page;
    }

    ChannelEditListener(MainViewActivity page, byte unused) {
        this(page);
    }

    @Override
    public final void onValueChanged(int index) {
        new ChannelActions(this.owner.mixService, this.owner.activity).dispatchAction(4, index, false);
    }
}
