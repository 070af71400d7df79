/*
 * Placeholder widget with no surface, touch handling off and no cache, so it ignores every touch
 * event and draws nothing; its constructor presets touchPoint width and height to
 * Dimens.defaultSize.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class EmptyWidget extends BaseWidget {
    public EmptyWidget() {
        super(null, false, false);
        this.touchPoint.width = Dimens.defaultSize;
        this.touchPoint.height = Dimens.defaultSize;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final boolean onDown(float x, float y) {
        // Never reached through onTouchEvent, because the constructor disables touch.
        return false;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDrag(float x, float y) {
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onLayoutChanged() {
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onUp(float x, float y) {
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
    }
}
