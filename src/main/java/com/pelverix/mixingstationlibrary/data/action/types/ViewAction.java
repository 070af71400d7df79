/*
 * An action that drives the shown page through a DeferredControl bound to the service's view node,
 * storing a view id and a parameter whose meaning depends on that id.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.control.action.binding.DeferredControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.ViewSelectSurface;

/**
 * Collects and manages system elements which can be viewed on a view based interface
 */
public final class ViewAction extends MixAction {
    /**
     * The view id
     */
    public int viewId;
    /**
     * The type, depending on the view id
     */
    public int param;


    /**
     * Create a new ViewAction
     */
    public ViewAction() {
    }

    /**
     * Binds all views to the specified session
     */
    @Override
    public final void bind(final MixService session) {
        final DeferredControl controller = new DeferredControl(this);
        this.controller = controller;
        // The control gets the service's placeholder as provider and the mix data as its
        // controller before it is bound, with no scale.
        controller.provider = session.placeholder;
        controller.controller = session.mixData;
        controller.bind(session.mixData.viewNode, null);
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session) {
        return new ViewSelectSurface(panel, this, session.mixSession);
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    protected final void writeSettings(ConfigNode config) {
        // Keys "id" and "param" are the ones readSettings reads back.
        config.put("id", this.viewId);
        config.put("param", this.param);
    }

    @Override
    protected final void readSettings(ConfigNode config) {
        this.viewId = config.getInt("id", this.viewId);
        this.param = config.getInt("param", this.param);
    }

    @Override
    protected final void readLegacySettings(ConfigNode config) {
        // Legacy configs supply only the view id, defaulting to 100 when absent; param keeps its
        // current value.
        this.viewId = config.getInt("viewID", 100);
    }

}
