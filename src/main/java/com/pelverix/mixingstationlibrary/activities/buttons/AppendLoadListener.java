/*
 * Handles the "No" answer of the load prompt. It loads the named button file into the shared
 * button manager in mode 1, which keeps the existing buttons. Read and storage failures are shown
 * as short toasts, and the owner page is then rebuilt.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import android.content.DialogInterface;
import android.widget.Toast;

import app.storage.StorageException;
import com.pelverix.mixingstationlibrary.data.exceptions.DataFormatException;

import java.io.FileNotFoundException;

final class AppendLoadListener implements DialogInterface.OnClickListener {
    final CustomButtonsActivity owner;
    final String fileName;

    AppendLoadListener(CustomButtonsActivity owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The two catch blocks give file-or-format failures and storage failures different toast
        // codes. Either way control falls through to the rebuild below.
        try {
            // Mode 1: keep the existing buttons
            this.owner.mixService.buttonManager.loadButtonsFor(this.owner.mixService.appContext.getStorage(), this.fileName,
                    1);
        } catch (FileNotFoundException | DataFormatException e) {
            Toast.makeText(this.owner.activity, "Load error(2): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (StorageException e) {
            Toast.makeText(this.owner.activity, "Load error(3): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Deactivate then activate runs even after a failed load. onDeactivate updates the
        // outgoing surface, and onActivate builds a fresh RowSelectorSurface from whatever the
        // manager now holds.
        this.owner.onDeactivate();
        this.owner.onActivate();
    }
}
