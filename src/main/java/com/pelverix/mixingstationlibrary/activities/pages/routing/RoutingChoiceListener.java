/*
 * Applies the pick from the list dialog that RoutingMatrixPage opens, writing the item position
 * into mixer state chosen by the row index.
 */
package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.content.DialogInterface;

final class RoutingChoiceListener implements DialogInterface.OnClickListener
{
    final RoutingMatrixPage owner;
    private int index;

    public RoutingChoiceListener(RoutingMatrixPage owner, int channelIndex)
    {
        this.owner = owner;
        index = channelIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Rows 0-3 write intValues[index] and row 4 writes selected; higher rows do nothing. For
        // example, picking the third item of row 2 stores 2 in intValues[2].
        if(index < 4) {
            owner.mixService.trackContainer.mixer.intValues[index].setValue(Integer.valueOf(which), this);
        } else if(index == 4) {
            owner.mixService.trackContainer.mixer.selected.setValue(Integer.valueOf(which), this);
        }
    }
}
