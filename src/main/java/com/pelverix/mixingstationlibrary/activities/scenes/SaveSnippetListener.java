/*
 * Saves a snippet slot. It copies the four bitmask values edited on the snippet screen into the
 * slot's fields, then sends a "/save" message with the slot index and the typed name, and finally
 * selects that slot. The slot fields are always written before the save message goes out.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;
import android.widget.EditText;

import app.show.control.Show;
import app.show.control.SnippetSlot;
import app.net.codec.MessageCodec;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class SaveSnippetListener implements DialogInterface.OnClickListener {
    final SnippetScreen owner;
    final EditText nameField;
    final int sceneIndex;

    SaveSnippetListener(SnippetScreen owner, EditText nameField, int index) {
        this.owner = owner;
        this.nameField = nameField;
        this.sceneIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        String name = nameField.getText().toString();
        Show show = owner.snippetData;
        int index = this.sceneIndex;
        // The four masks come from the owner's BaseNode values, which the strip buttons edit bit
        // by bit; each cast unboxes an Integer, so a null value there would throw a
        // NullPointerException.
        int eventType = (Integer) owner.firstValue.getValue();
        int channels = (Integer) owner.secondValue.getValue();
        int auxBuses = (Integer) owner.thirdValue.getValue();
        int mainGroups = (Integer) owner.fourthValue.getValue();
        SnippetSlot snippet = show.snippets.snippetSlots[index];
        // The values are written twice, with a short pause after each one
        for (int i = 0; i < 2; i++) {
            try {
                snippet.eventType.setValue(Integer.valueOf(eventType), show);
                // Each pass sleeps 4 × 5 ms, so the two passes hold the thread running this click
                // handler for about 40 ms.
                Thread.sleep(5L);
                snippet.channels.setValue(Integer.valueOf(channels), show);
                Thread.sleep(5L);
                snippet.auxBuses.setValue(Integer.valueOf(auxBuses), show);
                Thread.sleep(5L);
                snippet.mainGroups.setValue(Integer.valueOf(mainGroups), show);
                Thread.sleep(5L);
            } catch (InterruptedException e) {
            }
        }
        // An interrupt cuts the current pass short and the loop moves on to the next pass; the
        // save is sent in every case. Snippets carry no description, so the last string is empty.
        byte[] command = MessageCodec.encodeStringPairIntTwoStrings("/save", "snippet", index, name, "");
        show.device.send(command);
        show.snippets.selection.selectedIndex.setValue(Integer.valueOf(index), show);
    }
}
