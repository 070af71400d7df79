/*
 * Supplies the two pieces that the abstract SurfaceProvider leaves open: a fixed logo drawable id
 * and a MixerProvider built for the given activity.
 */
package com.pelverix.mixingstationlibrary.data.provider.mixer;

import app.text.LabeledSource;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.factory.mixer.MixerProvider;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory;

/**
 * Surface provider for the builtin mixer
 */
public final class MixerSurfaceProvider extends SurfaceProvider {

    public MixerSurfaceProvider(final LabeledSource factoryIn) {
        super(factoryIn);
    }

    @Override
    public final int getLogoResId() {
        return DrawableIds.logo_x32_m32;
    }

    @Override
    public final SurfaceFactory createContent(SurfaceActivity activityIn) {
        // Each call returns a new MixerProvider, which in turn creates its own TabFactory for that
        // activity.
        return new MixerProvider(activityIn);
    }
}
