/*
 * Shows a play button that follows an integer state node. On release it either changes that state
 * or picks a track selected on a tape deck. Values 1, 2, 5 and 6 light the button, with 2 labelled
 * Play and the other three Pause; any other value dims it and shows Play. onChange forwards node
 * updates to applyState, and onDetach unregisters the button from the node.
 */
package com.pelverix.mixingstationlibrary.surface.buttons;

import app.model.BaseNode;
import app.model.ValueListener;
import app.tape.TapeDeck;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * Play button
 */
public final class PlayButton extends LabelSurface implements ValueListener {

    public BaseNode stateSource;
    /**
     * Its selected node holds a track index, and is written back to -1 once that track has been
     * picked.
     */
    public TapeDeck recordingSource;
    private boolean pressed = false;

    public PlayButton(BaseSurface surface) {
        super(surface, "Play");
    }

    public void applyState(Integer value) {
        switch (value) {
            case 2:
                // Paused
                setActive(true);
                setLabel("Play");
                break;
            case 1:
                // Playing
                setActive(true);
                setLabel("Pause");
                break;
            case 5:
                // Fast forwarding
                setActive(true);
                setLabel("Pause");
                break;
            case 6:
                // Rewinding
                setActive(true);
                setLabel("Pause");
                break;
            default:
                setActive(false);
                setLabel("Play");
                break;
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        applyState((Integer) value);
    }

    @Override
    public void onDetach() {
        if (stateSource != null) {
            stateSource.removeListener(this);
            stateSource = null;
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        pressed = true;
        return true;
    }

    @Override
    public void onUp(float x, float y) {
        if (pressed) {
            // States 3 and 4 make a release do nothing at all.
            int state = (Integer) stateSource.getValue();
            if (state != 3 && state != 4) {
                // A value of 2 becomes 1 without looking at the track selection.
                if (state == 2) {
                    stateSource.setValue(1, this);
                    return;
                }
                // Check if we have a selected track
                int selected = (Integer) recordingSource.selected.getValue();
                if (selected >= 0) {
                    recordingSource.selectTrack(selected);
                    // Clear the selection
                    recordingSource.selected.setValue(-1, null);
                    return;
                }
                // Normal play
                stateSource.setValue(2, this);
            }
            pressed = false;
        }
    }

    @Override
    public void onDrag(float x, float y) {

    }

}
