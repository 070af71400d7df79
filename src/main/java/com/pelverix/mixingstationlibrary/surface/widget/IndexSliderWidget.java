/*
 * Dropdown selector that reports its public index field instead of the values it is handed:
 * onValueChanged passes index to the optional listener, and onIndex forwards index to the
 * inherited onValueChanged.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class IndexSliderWidget extends DropdownSelectorView {
    public IntValueListener listener;
    public int index;

    public IndexSliderWidget(BaseSurface baseSurface) {
        super(baseSurface);
    }

    /**
     * Binds the row node and item labels through the inherited setModelAndItems.
     */
    public final void bindRow(BaseNode row, String[] labels) {
        setModelAndItems(row, labels);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void onValueChanged(int i) {
        if (this.listener != null) {
            this.listener.onValueChanged(this.index);
        }
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void onIndex(int i) {
        super.onValueChanged(this.index);
    }
}
