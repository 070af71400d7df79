/*
 * Rebuilds the owning gate curve's geometry on any change; GateCurveSurface registers it on the
 * side-chain on switch.
 */
package com.pelverix.mixingstationlibrary.data.dynamics.curve;

import app.model.ValueListener;

final class RedrawOnChangeC implements ValueListener {
    final GateCurveSurface owner;

    private RedrawOnChangeC(GateCurveSurface gateCurveSurface) {
        this.owner = gateCurveSurface;
    }

    /**
     * The byte argument is ignored and only reaches the private constructor.
     */
    RedrawOnChangeC(GateCurveSurface gateCurveSurface, byte attachedKnee) {
        this(gateCurveSurface);
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.owner.onGeometryChanged();
    }
}
