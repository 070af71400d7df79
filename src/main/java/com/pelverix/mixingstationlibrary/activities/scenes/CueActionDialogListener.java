/*
 * Carries out the Edit or Delete choice from the cue context dialog that CuesPage opens for one
 * cue slot.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import app.show.control.Show;
import app.net.codec.MessageCodec;

final class CueActionDialogListener implements DialogInterface.OnClickListener
{
    final CuesPage owner;
    private final int index;

    /**
     * @param owner Page
     * @param index Cue index
     */
    public CueActionDialogListener(CuesPage owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which follows the dialog item order, Edit then Delete; any other position does nothing.
        if (which == 0)
        {
            // Edit
            EditCuePage page = new EditCuePage(owner.activity, index);
            owner.activity.switchActivity(page, false);
        }
        else if (which == 1)
        {
            // Delete
            Show show = owner.show;
            // The delete request names the cue by its slot index, not its cue number.
            byte[] message = MessageCodec.encodeStringPairInt("/delete", "cue", index);
            show.device.send(message);
        }
    }
}
