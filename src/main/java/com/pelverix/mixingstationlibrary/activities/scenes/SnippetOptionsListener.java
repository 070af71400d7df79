/*
 * Acts on a pick from the Save/Load/Delete list that SnippetScreen shows for a named snippet. Save
 * reopens the snippet dialog in overwrite mode, while Load and Delete each show a Yes/No
 * confirmation whose Yes listener carries the slot index and does the connection check and the
 * sending.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.show.control.SnippetSlot;

final class SnippetOptionsListener implements DialogInterface.OnClickListener {
    final SnippetScreen owner;
    private int selectedIndex;

    public SnippetOptionsListener(SnippetScreen owner, int index) {
        this.owner = owner;
        this.selectedIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cases follow the order of the options array in SnippetScreen.onIndex; other values do
        // nothing.
        switch (which) {
            case 0:
                owner.isOrientationAllowed(selectedIndex, 1);
                break;
            case 1: {
                // Load
                final SnippetSlot slot = owner.snippetData.snippets.snippetSlots[this.selectedIndex];

                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
                        .setTitle("Load Scene")
                        .setMessage(
                                "Load " + selectedIndex + " - " + slot.name.getValue() + "?")
                        .setPositiveButton("Yes",
                                new LoadSnippetListener(owner, this.selectedIndex))
                        .setNegativeButton("No", null);
                builder.show();
                break;
            }
            case 2: {
                // Delete
                final SnippetSlot slot = owner.snippetData.snippets.snippetSlots[this.selectedIndex];
                // "No" has no listener, so it only closes the confirmation; nothing is sent until
                // "Yes" is clicked.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
                        .setTitle("Delete Scene")
                        .setMessage(
                                "Delete " + selectedIndex + " - " + slot.name.getValue()
                                        + "?")
                        .setPositiveButton("Yes",
                                new DeleteSnippetListener(owner, this.selectedIndex))
                        .setNegativeButton("No", null);
                builder.show();
                break;
            }
        }
    }
}
