/*
 * Binds a button to a boolean node and keeps the button's lit state in sync through a listener.
 * The text after the first command character is a decimal index. Indexes below the track count
 * pick that track's gate.on node, labelled from the track's source control. The next six indexes
 * pick session.sends entries, labelled from the mutegroup labels. A press that ends without the
 * finger leaving the button flips the value.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import app.model.BaseNode;
import app.model.ValueListener;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * Allows to mute channels / mute groups.
 *
 */
public final class MuteAction implements ValueListener, SurfaceAction {
    private BaseNode parameter;
    private SurfaceButton button;
    private boolean pressed = false;

    @Override
    public final boolean bindAddress(SurfaceButton button, MixService mixService, String pageCommand) {
        TrackContainer session = mixService.mixSession;
        this.button = button;
        boolean handled = false;
        // parseInt throws NumberFormatException for non-numeric text. With 32 tracks, for example,
        // "O34" gives index 34, which becomes sends[2].
        int index = Integer.parseInt(pageCommand.substring(1));
        // A negative index, or one at or past tracks plus six, leaves handled false.
        if (index >= 0) {
            if (index < session.tracks.length) {
                parameter = session.tracks[index].gate.on;
                parameter.addListener(this, true);
                button.label2 = "Channel Mute";
                button.setLabel(session.tracks[index].source.control.getLabel());
                applyState((Boolean) parameter.getValue());
                handled = true;
            } else {
                index -= session.tracks.length;
                if (index < 6) {
                    parameter = session.sends[index];
                    parameter.addListener(this, true);
                    button.label2 = "Mutegroup";
                    button.setLabel(mixService.mixConfig.mutegroupLabels[index]);
                    applyState((Boolean) parameter.getValue());
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        applyState((Boolean) value);
    }

    private void applyState(Boolean value) {
        // The button lights when the value is false.
        boolean enabled = !value;
        button.setActive(enabled);
    }

    @Override
    public final void release() {
        if (parameter != null) {
            // The listener is removed before the reference is dropped, so later changes no longer
            // drive this button.
            parameter.removeListener(this);
            parameter = null;
        }
    }


    @Override
    public final boolean onPress() {
        // Set on touch down and cleared by onDrag once the finger leaves the button; onRelease
        // acts only if it is still set.
        pressed = true;
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
        if (!button.isInside(x, y)) {
            pressed = false;
        }
    }

    @Override
    public final void onRelease(float x, float y) {
        if (!pressed) {
            return;
        }
        pressed = false;
        if (parameter == null) {
            return;
        }
        // Writes the inverse of the current value, with this action as sender.
        boolean enabled = !(boolean) parameter.getValue();
        parameter.setValue(enabled, this);
    }
}
