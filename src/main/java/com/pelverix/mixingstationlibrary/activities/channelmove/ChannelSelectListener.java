/*
 * Forwards a value picked on a channel strip into the grid page's selection node, then closes the
 * page. Nothing happens while selection is null.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class ChannelSelectListener implements IntValueListener {
    final ChannelGridPage page;

    private ChannelSelectListener(ChannelGridPage page) {
        this.page = page;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ChannelSelectListener(ChannelGridPage page, byte unused) {
        this(page);
    }

    @Override
    public void onValueChanged(int newValue) {
        if (this.page.selection != null) {
            // The listener passes itself as the source of the new value.
            this.page.selection.setValue(newValue, this);
            this.page.notifyListener();
        }
    }
}
