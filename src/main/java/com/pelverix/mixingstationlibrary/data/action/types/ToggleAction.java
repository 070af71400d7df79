/*
 * An action that cycles the mix controller's mode through a CycleControl and stores a target id,
 * saved as "id" and read from "additionalParameter" in legacy configs.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.control.action.binding.CycleControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.LayerSelectSurface;

/**
 * A system action which is responsible for managing interface related actions
 */
public final class ToggleAction extends MixAction {
    /**
     * The target id for the action
     */
    public int targetId;

    public ToggleAction() {

        // Default kept by both read methods when their key is absent.
        this.targetId = -128;
    }

    /**
     * Binds layer controls with the correct view
     */
    @Override
    public void bind(final MixService session) {
        // Each bind makes a new control whose options come from the mix controller and whose value
        // is its mode node, with no scale.
        CycleControl controller = new CycleControl(this);
        this.controller = controller;
        controller.options = session.mixController;
        controller.bind(session.mixController.modeNode, null);
    }

    @Override
    public BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session) {
        return new LayerSelectSurface(panel, this);
    }

    @Override
    public final int getType() {
        return 5;
    }

    @Override
    protected void writeSettings(ConfigNode config) {
        config.put("id", this.targetId);
    }

    @Override
    protected void readSettings(ConfigNode config) {
        this.targetId = config.getInt("id", this.targetId);
    }

    @Override
    protected void readLegacySettings(ConfigNode config) {
        // Keeps the current id as fallback, so a missing key leaves -128 on a new action.
        this.targetId = config.getInt("additionalParameter", this.targetId);
    }

}
