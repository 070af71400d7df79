/*
 * Dropdown selector that shows its companion toggle only while a nonzero item is selected, and
 * drops the toggle on detach.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;

public final class ToggleWidget extends DropdownSelectorView {
    private ColoredToggleSurface toggle;

    public ToggleWidget(BaseSurface baseSurface, ColoredToggleSurface coloredToggleSurface) {
        super(baseSurface);
        this.toggle = coloredToggleSurface;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView
    public final void selectItem(Integer num, Object obj, Object obj2) {
        super.selectItem(num, obj, obj2);
        // Item 0 hides the toggle and any other item shows it, after the inherited selection has
        // run.
        this.toggle.setVisible(num.intValue() != 0);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView, com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
        super.onDetach();
        this.toggle = null;
    }
}
