/*
 * Wraps a LabeledSource and meets the SourceFactory interface by forwarding getPalette,
 * getOptions, both sheet builders, headers, footers and renderer to that delegate. The
 * mixer-specific panel factory and logo are left to subclasses. The static create method pairs a
 * MixerSurfaceProvider with a new model object. The forwarding methods are final, so subclasses
 * can change only the two abstract hooks.
 */
package com.pelverix.mixingstationlibrary.data.provider;

import app.track.BaseSettings;
import app.track.TrackContainer;
import mixer.X32Model;
import app.net.HostInfo;
import app.text.LabeledSource;
import app.text.SourceFactory;
import app.ui.labels.LabelSet;
import app.network.handler.AbstractConnectionHandler;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.provider.mixer.MixerSurfaceProvider;
import com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory;

/**
 * Base class for all service providers
 */
public abstract class SurfaceProvider implements SourceFactory {

    /**
     * Set once in the constructor and never replaced; a null delegate makes every forwarding call
     * throw NullPointerException.
     */
    public final LabeledSource delegate;

    /**
     * Constructor
     *
     * @param delegate Delegating source
     */
    public SurfaceProvider(LabeledSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Create the current default implementation
     *
     * @return Default service provider
     */
    public static SurfaceProvider create() {
        // A new provider and model are built on each call, so two calls give two separate
        // instances.
        return new MixerSurfaceProvider(new X32Model());
    }

    @Override
    public final BaseSettings getPalette() {
        return this.delegate.getPalette();
    }

    @Override
    public final AbstractConnectionHandler getOptions() {
        return this.delegate.getOptions();
    }

    @Override
    public final TrackContainer createSheet(final HostInfo hostInfo, final AbstractConnectionHandler options, final boolean autoConnect) {
        // Host, handler and auto-connect flag pass through unchanged, and the delegate alone
        // decides how the sheet is built.
        return this.delegate.createSheet(hostInfo, options, autoConnect);
    }

    @Override
    public final TrackContainer createSheetNamed(final String name, final AbstractConnectionHandler options, final boolean autoConnect) {
        return this.delegate.createSheetNamed(name, options, autoConnect);
    }

    @Override
    public final String[] getHeaders() {
        return this.delegate.getHeaders();
    }

    @Override
    public final String[] getFooters() {
        return this.delegate.getFooters();
    }

    @Override
    public final LabelSet getRenderer() {
        return this.delegate.getRenderer();
    }

    /**
     * Creates the panel factory
     *
     * @param activity Parent activity
     * @return Factory
     */
    public abstract SurfaceFactory createContent(SurfaceActivity activity);

    /**
     * Logo of the current mixer
     *
     * @return Drawable id
     */
    public abstract int getLogoResId();
}
