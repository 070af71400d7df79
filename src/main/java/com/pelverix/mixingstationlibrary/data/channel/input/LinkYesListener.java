/*
 * Writes true, with itself as sender, to the PhantomLinkSection link button state when the Yes
 * button of the link confirmation dialog is clicked.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.content.DialogInterface;

final class LinkYesListener implements DialogInterface.OnClickListener {
    final PhantomLinkSection section;

    LinkYesListener(PhantomLinkSection section) {
        this.section = section;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.section.linkButton.state.setValue(true, this);
    }
}
