/*
 * Resolves a button command into one cell of the session's input grid and hands the found row and
 * scale config to a subclass. bindAddress stores the button, reads a row digit at index 1 and a
 * two-digit slot at indices 2 and 3, range-checks both, then returns whatever bindElement returns.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import app.track.TrackContainer;
import app.grid.Row;
import app.scale.config.ScaleConfig;

import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * Shortcut for common type {@link SurfaceAction} implementations
 *
 */
public abstract class AbstractSurfaceAction implements SurfaceAction {

    protected SurfaceButton button;

    @Override
    public final boolean bindAddress(SurfaceButton button, MixService mixService, String pageCommand) {
        // Stored before any check, so subclasses can use the button inside bindElement.
        this.button = button;
        TrackContainer session = mixService.mixSession;
        // Indices 1 to 3 are read without a length check, so the command needs at least four
        // characters; for example "X312" gives row 3 and slot 1*10+2 = 12.
        int slotX = pageCommand.charAt(1) - '0';
        if (slotX < 0 || slotX >= session.inputs.rows.length) {
            return false;
        }
        Row strip = session.inputs.rows[slotX];
        int slotY = (pageCommand.charAt(2) - '0') * 10;
        slotY += pageCommand.charAt(3) - '0';
        if (strip.scaleConfigs == null || slotY < 0 || slotY >= strip.scaleConfigs.length) {
            return false;
        }

        ScaleConfig element = strip.scaleConfigs[slotY];
        if (element == null) {
            return false;
        }
        return bindElement(strip, element, slotY);
    }

    protected abstract boolean bindElement(Row strip, ScaleConfig element, int position);
}
