/*
 * Handles the Edit/Delete choice that ControllerActionsActivity.onIndex offers for one action of
 * the shown controller: position 0 opens the action editor, and position 1 removes the action and
 * refreshes the list.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.content.DialogInterface;

/**
 * Dialog listener
 * <p/>
 */
final class ActionDialogListener implements DialogInterface.OnClickListener {
    final ControllerActionsActivity owner;
    /**
     * Position of the action within owner.controller, fixed when the dialog is built.
     */
    private final int actionIndex;

    public ActionDialogListener(ControllerActionsActivity controllerActionsActivity, int actionIndex) {
        owner = controllerActionsActivity;
        this.actionIndex = actionIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                owner.onValueChanged(actionIndex);
                break;
            case 1:
                owner.controller.removeAction(actionIndex);
                ControllerActionsActivity activity = owner;
                activity.adapter.update();
                activity.adapter.bindItems(activity.controller);
                break;
        }
    }
}
