/*
 * Binds a button to opening an effects page. Character 3 of the command must be '5', character 4
 * picks the target, and character 2 is read into channelIndex. Digit 0 selects the effects
 * overview (mode 1). Digit n selects input row n-1 (mode 0) and labels the button with that row's
 * name. Releasing the touch inside the button switches the activity to the chosen page.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import app.grid.Row;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectOverviewPage;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectPage;
import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * Allows to jump to a certain effects page
 *
 */
public final class FxViewAction implements SurfaceAction {

    private SurfaceButton button;

    private int fxIndex = 0;
    private int channelIndex = 0;
    private int mode = 0;
    @Override
    public final boolean bindAddress(SurfaceButton button, MixService mixService, String pageCommand) {
        this.button = button;
        // Character 4 is read next, so a bound command has at least five characters.
        if (pageCommand.charAt(3) != '5') {
            return false;
        }
        fxIndex = pageCommand.charAt(4) - '0';
        channelIndex = pageCommand.charAt(2) - '0';
        if (fxIndex == 0) {
            mode = 1;
            button.label2 = "Open FX Overview";
            button.setLabel("");
            return true;
        }
        // Digits are one-based here, for example "P0151" gives fxIndex 1, then 0, which is checked
        // against the row count and later passed to EffectPage.
        fxIndex--;
        if (fxIndex >= mixService.mixSession.inputs.rows.length) {
            return false;
        }
        mode = 0;
        Row row = mixService.mixSession.inputs.rows[fxIndex];
        button.label2 = "Open FX View";
        button.setLabel(row.name);
        return true;
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean onPress() {
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {

    }

    @Override
    public final void onRelease(float x, float y) {
        // A release outside the button cancels the jump.
        if (!button.isInside(x, y)) {
            // User is not on the button anymore
            return;
        }
        SurfaceActivity activity = button.activity;
        if (mode == 0) {
            activity.switchActivity(new EffectPage(activity, fxIndex), false);
        } else if (mode == 1) {
            activity.switchActivity(new EffectOverviewPage(activity), false);
        }

    }
}
