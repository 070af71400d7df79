/*
 * Dropdown that ties one slot number, selectedIndex, to a track chosen from a list. Each track
 * with an eq has a levelNode holding an Integer, and the track whose level equals selectedIndex is
 * the selected one. load stores the tracks and labels and listens on every eq levelNode;
 * selectItem recomputes the displayed item from those levels, and a tap opens a dialog that
 * rewrites them. The companion toggle, selection, is bound to the chosen track's eq enabledNode.
 * Item 0 means none, and item k is the k-th track that has an eq.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.model.BaseNode;
import app.track.TrackContainer;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;

public final class ItemPickerWidget extends DropdownSelectorView {
    TrackContainer choices;
    int selectedIndex;
    final ColoredToggleSurface selection;

    /**
     * Left empty so the inherited binding is skipped; load sets up the items and listeners
     * instead.
     */
    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void setModelAndItems(BaseNode baseEvent, String[] strArr) {
    }

    public ItemPickerWidget(BaseSurface baseSurface, ColoredToggleSurface coloredToggleSurface) {
        super(baseSurface);
        this.selection = coloredToggleSurface;
    }

    /**
     * Must run before selectItem, onDown or onDetach, because all three iterate choices.
     */
    public final void load(TrackContainer trackContainer, String[] items, int selectedIndex, boolean priority) {
        this.choices = trackContainer;
        this.items = items;
        this.selectedIndex = selectedIndex;
        for (Track track : trackContainer.tracks) {
            if (track.eq != null) {
                // Registers on each eq level so that a change to any track's level reaches this
                // widget.
                track.eq.levelNode.addListener(this, priority);
            }
        }
        // Triggers the inherited onChange once after registering, with value 0 and no sender.
        onChange(Integer.valueOf(0), null, null);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
        for (Track track : this.choices.tracks) {
            if (track.eq != null) {
                track.eq.levelNode.removeListener(this);
            }
        }
    }

    /**
     * Ignores the requested item and derives it from the levels: the first eq track whose level
     * equals selectedIndex wins, and only eq tracks are counted, starting at 1. Example: with
     * tracks A (eq), B (no eq) and C (eq), if C holds selectedIndex the item is 2.
     */
    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void selectItem(Integer num, Object obj, Object obj2) {
        int i = 1;
        for (Track track : this.choices.tracks) {
            if (track.eq != null) {
                if (((Integer) track.eq.levelNode.getValue()).intValue() == this.selectedIndex) {
                    BaseNode equalizer = track.eq.enabledNode;
                    // Rebinding only when the source differs avoids detaching and reattaching the
                    // same node.
                    if (!equalizer.equals(this.selection.getStateSource())) {
                        this.selection.onDetach();
                        this.selection.attachSource(equalizer);
                    }
                    super.selectItem(Integer.valueOf(i), null, null);
                    return;
                }
                i++;
            }
        }
        // No track holds the slot, so item 0 is selected and the toggle is hidden.
        super.selectItem(Integer.valueOf(0), null, null);
        this.selection.setVisible(false);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final boolean onDown(float x, float y) {
        // The dialog lists the same items array, so dialog positions match the numbering that
        // selectItem uses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.surface.getContext());
        builder.setItems(this.items, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Item 0 clears the selection, item n picks the n-th track that has an eq
                if (which == 0) {
                    // Item 0 does not return here: the loop below still clears every track holding
                    // the slot and, because numbering starts at 1, assigns the slot to none.
                    ItemPickerWidget.super.selectItem(Integer.valueOf(0), null, null);
                    selection.setVisible(false);
                }
                int itemIndex = 1;
                for (int i = 0; i < choices.tracks.length; i++) {
                    Track track = choices.tracks[i];
                    if (track.eq != null) {
                        // Clearing comes before the assignment check, so picking the track that
                        // already holds the slot sets it to 0 and then back to selectedIndex.
                        if (((Integer) track.eq.levelNode.getValue()).intValue() == selectedIndex) {
                            // The sender here is the dialog's click listener, not this widget.
                            track.eq.levelNode.setValue(Integer.valueOf(0), this);
                        }
                        if (which == itemIndex) {
                            selection.onDetach();
                            selection.attachSource(choices.tracks[i].eq.enabledNode);
                            track.eq.levelNode.setValue(Integer.valueOf(selectedIndex), this);
                        }
                        itemIndex++;
                    }
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
        return true;
    }
}
