package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.action.BaseActionEditActivity;
import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;

/**
 * Used to edit a controllers action
 * <p/>
 */
public final class ActionEditActivity extends BaseActionEditActivity {

    /**
     * Initializes a new action activity
     *
     * @param activity the current activity
     */
    public ActionEditActivity(SurfaceActivity activity, int controllerIndex, int actionIndex) {
        super(activity, 19, 18, controllerIndex, actionIndex, true);
    }

    /**
     * Resolves the action registry from the control bridge by position. The index must therefore
     * still point at the intended controller when this is called.
     */
    @Override
    protected ActionRegistry getController(int controllerIndex) {
        return mixService.controlBridge.getControl(controllerIndex);
    }
}
