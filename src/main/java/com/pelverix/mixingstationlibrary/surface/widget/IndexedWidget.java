/*
 * Dropdown selector whose selection follows its model: selectItem discards the index it is given
 * and selects the model's current value, which must be an Integer.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public final class IndexedWidget extends DropdownSelectorView {
    public IndexedWidget(BaseSurface baseSurface) {
        super(baseSurface);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void selectItem(Integer num, Object obj, Object obj2) {
        super.selectItem((Integer) this.model.getValue(), obj, obj2);
    }
}
