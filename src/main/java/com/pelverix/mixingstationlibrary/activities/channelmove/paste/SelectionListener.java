/*
 * Turns a paste button press into a callback with the chosen track indexes and the selection
 * target.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove.paste;

import java.util.ArrayList;
import java.util.List;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Passes the selected tracks to the callback when the paste button is pressed
 */
final class SelectionListener implements IntValueListener {

    private final MultiSelectSurface owner;

    SelectionListener(MultiSelectSurface owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int index) {
        // The owner's own listeners are notified even when no callback is set.
        owner.notifyListener();
        if (owner.callback != null) {
            List<Integer> channels = new ArrayList<>();
            for (int i = 0; i < owner.buttons.length; i++) {
                Boolean isSelected = (Boolean) owner.buttons[i].getValue();
                // Indexes are added in ascending order; e.g. buttons false, true, true give [1,
                // 2].
                if (isSelected) channels.add(i);
            }
            owner.callback.onSelected(channels, (Integer) owner.selected.getValue());
        }
    }
}
