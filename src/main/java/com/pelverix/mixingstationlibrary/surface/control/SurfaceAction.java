package com.pelverix.mixingstationlibrary.surface.control;

import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * Implements a certain action when pressing a button.
 *
 */
public interface SurfaceAction {


    /**
     * Receives the pointer coordinates forwarded from the button's drag.
     */
    void onDrag(float x, float y);

    /**
     * Called before the button binds a new command and on detach. Implementations drop their
     * listeners here.
     */
    void release();

    /**
     * Update the bind address
     *
     * @param button       The surface button which is linked to this action
     * @param mixService   The current mix service
     * @param pageCommand  The command to bind
     * @return True if the command could be bound by this action
     */
    boolean bindAddress(SurfaceButton button, MixService mixService, String pageCommand);

    /**
     * Called on pointer up. Implementations check isInside themselves so that a release off the
     * button is ignored.
     */
    void onRelease(float x, float y);

    /**
     * Called, when the button is pressed
     */
    boolean onPress();
}
