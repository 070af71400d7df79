/*
 * Opens the action editor for one custom button row, passing the row and button index to the base
 * editor. That row, taken from the shared button manager, is the action registry the editor works
 * on.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.action.BaseActionEditActivity;
import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;

/**
 * Edits a page
 *
 */
public final class CustomButtonPageActivity extends BaseActionEditActivity {
    public CustomButtonPageActivity(SurfaceActivity activity, int row, int index) {
        super(activity, 17, 16, row, index, false);
    }

    @Override
    protected ActionRegistry getController(int row) {
        return this.mixService.buttonManager.getButton(row);
    }
}
