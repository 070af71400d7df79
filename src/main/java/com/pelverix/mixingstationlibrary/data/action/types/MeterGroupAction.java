/*
 * An action that toggles one of the session's send nodes, chosen by meterGroup, through a
 * BooleanControl; the index is saved as "mgrp" and legacy configs supply it as
 * "additionalParameter".
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.control.action.binding.BooleanControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.MutegroupSurface;

/**
 * Controls a meter group
 */
public final class MeterGroupAction extends MixAction {
    /**
     * The meter group to affect
     */
    public int meterGroup;

    /**
     * Creates a new meter group action
     */
    public MeterGroupAction() {
    }

    /**
     * Binds this action to the specified session
     */
    @Override
    public final void bind(final MixService session) {
        // The stored index picks the node directly from the sends array, so it must be within that
        // array's range when bind runs.
        BaseNode mgrp = session.mixSession.sends[this.meterGroup];
        BooleanControl control = new BooleanControl(this);
        this.controller = control;
        // Bound with a null scale, unlike ValueAction, which passes the parameter's scale.
        control.bind(mgrp, null);
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session) {
        return new MutegroupSurface(panel, this, session.mixSession);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    protected final void writeSettings(ConfigNode config) {
        config.put("mgrp", this.meterGroup);
    }

    @Override
    protected final void readSettings(ConfigNode config) {
        this.meterGroup = config.getInt("mgrp", this.meterGroup);
    }

    @Override
    protected final void readLegacySettings(ConfigNode config) {
        // A missing legacy key resets the index to 0 rather than keeping the current value.
        this.meterGroup = config.getInt("additionalParameter", 0);
    }
}
