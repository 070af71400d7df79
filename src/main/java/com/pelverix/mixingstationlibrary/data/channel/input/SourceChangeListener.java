/*
 * Registered by ChannelInputSection on each input row buffer; it reloads the insert level
 * selector's items from the channel's hints whenever a buffer changes.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import app.model.ValueListener;

final class SourceChangeListener implements ValueListener {
    final ChannelInputSection section;

    SourceChangeListener(ChannelInputSection section) {
        this.section = section;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        section.insertLevel.setItems(section.channel.getHints());
    }
}
