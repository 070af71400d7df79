/*
 * Writes false, with itself as sender, to the PhantomLinkSection link button state when the No
 * button of the link confirmation dialog is clicked.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.content.DialogInterface;

final class LinkNoListener implements DialogInterface.OnClickListener {
    final PhantomLinkSection section;

    LinkNoListener(PhantomLinkSection section) {
        this.section = section;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.section.linkButton.state.setValue(false, this);
    }
}
