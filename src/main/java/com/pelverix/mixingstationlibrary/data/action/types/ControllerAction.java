/*
 * An action that drives the session's control bridge through a ChoiceControl and stores a
 * controller id and an action number. Each bind creates a fresh ChoiceControl and points it at the
 * bridge. The surface editor is offered only while a bridge exists.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.control.action.binding.ChoiceControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.ActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;

/**
 * Controls the action of a controller
 */
public final class ControllerAction extends MixAction {
    /**
     * The controller id
     */
    public int controller2;

    /**
     * The action number to set on the controller
     */
    public int action;

    public ControllerAction() {
        // These defaults, action 1 and controller 0, are what readSettings and readLegacySettings
        // keep when a key is absent.
        this.action = 1;
        this.controller2 = 0;
    }

    @Override
    public final void bind(final MixService session) {
        ChoiceControl choice = new ChoiceControl(this);
        this.controller = choice;
        choice.control = session.controlBridge;
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session) {
        // Returns null when the session has no control bridge, so callers must handle a missing
        // editor.
        return session.controlBridge == null ? null : new ActionSurface(panel, this, session.controlBridge);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    protected final void writeSettings(ConfigNode config) {
        config.put("ctrl", this.controller2);
        config.put("action", this.action);
    }

    @Override
    protected final void readSettings(ConfigNode config) {
        this.controller2 = config.getInt("ctrl", this.controller2);
        this.action = config.getInt("action", this.action);
    }

    @Override
    protected final void readLegacySettings(ConfigNode config) {
        // Older configs used "controller" and "altAction" for the same two values.
        this.controller2 = config.getInt("controller", this.controller2);
        this.action = config.getInt("altAction", this.action);
    }


}
