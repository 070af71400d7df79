/*
 * Binds a button to recalling a stored scene, cue or snippet from the show object held in the
 * session's effects field. The command must be four characters long: character 1 gives the kind
 * and characters 2 and 3 a two-digit slot. Kinds 0, 4 and 2 choose scenes, cues and snippets,
 * labelling the button with the slot's name. Any other kind fails to bind. Releasing inside the
 * button runs the matching go call and shows a short toast.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import android.widget.Toast;

import app.show.control.Show;

import com.pelverix.mixingstationlibrary.data.service.MixService;

public final class LoadSceneAction implements SurfaceAction {

    private int slot = 0;
    private SurfaceButton button;
    private Show library;
    private int kind = 0;
    @Override
    public final boolean bindAddress(SurfaceButton button, MixService mixService, String pageCommand) {
        this.button = button;
        // The cast runs before the length check, so it happens for every command passed in.
        library = (Show) mixService.mixSession.effects;
        if (pageCommand.length() != 4) {
            return false;
        }
        // For example "S412" gives kind 4 and slot 12, which labels the button from cue slot 12.
        kind = pageCommand.charAt(1) - '0';
        slot = pageCommand.charAt(2) - '0';
        slot *= 10;
        slot += pageCommand.charAt(3) - '0';
        if (kind == 0) {
            button.label2 = "Run Scene";
            button.setLabel((String) library.scenes.sceneSlots[slot].name.getValue());
            return true;
        } else if (kind == 4) {
            button.label2 = "Run Cue";
            button.setLabel((String) library.cues.cueSlots[slot].name.getValue());
            return true;
        } else if (kind == 2) {
            button.label2 = "Run Snippet";
            button.setLabel((String) library.snippets.snippetSlots[slot].name.getValue());
            return true;
        }
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean onPress() {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {

    }

    @Override
    public final void onRelease(float x, float y) {
        if (!button.isInside(x, y)) {
            // User is not on the button anymore
            return;
        }
        // Only kinds 0, 2 and 4 can reach this point, because every other kind fails in
        // bindAddress.
        switch (kind) {
            case 0:
                library.goScene(slot);
                Toast.makeText(button.activity, "Loaded Scene", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                library.goSnippet(slot);
                Toast.makeText(button.activity, "Loaded Snippet", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                library.goCue(slot);
                Toast.makeText(button.activity, "Loaded Cue", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
