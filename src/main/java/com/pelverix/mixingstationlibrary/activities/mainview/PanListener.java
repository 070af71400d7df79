/*
 * Receives taps on a main-view strip's pan control and forwards them to ChannelActions as action
 * 3, which opens a pan fader dialog when the track has one.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class PanListener implements IntValueListener {
    final MainViewActivity owner;

    private PanListener(MainViewActivity page) {
        this.owner = page;
    }

    PanListener(MainViewActivity page, byte unused) {
        this(page);
    }

    @Override
    public final void onValueChanged(int index) {
        new ChannelActions(this.owner.mixService, this.owner.activity).dispatchAction(3, index, false);
    }
}
