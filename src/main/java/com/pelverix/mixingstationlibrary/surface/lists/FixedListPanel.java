/*
 * A list panel with exactly ten buttons, created at construction. Both item hooks are empty, so
 * the buttons live only in the inherited list and use ListPanel's even height split.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class FixedListPanel extends ListPanel {
    public FixedListPanel(BaseSurface renderer, IntValueListener owner) {
        super(renderer, owner);
        addItems(owner, 10);
    }

    protected final void createItem(LabelButton button) {
    }

    protected final void buildItems() {
    }
}
