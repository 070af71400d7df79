/*
 * Handles the Yes button of the load-cue dialog that CuesPage opens for one cue slot index.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class CueLoadDialogListener implements DialogInterface.OnClickListener
{
    final CuesPage owner;
    final int index;

    CueLoadDialogListener(CuesPage owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A closed connection shows a toast instead of calling goCue, so nothing is sent while
        // disconnected.
        if (owner.mixService.trackContainer.connection.isClosed())
        {
            DialogHelper.showNotConnectedToast(owner.activity);
        }
        else
        {
            owner.show.goCue(index);
        }
    }
}
