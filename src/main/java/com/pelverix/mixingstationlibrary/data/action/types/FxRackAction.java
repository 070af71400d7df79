/*
 * An action that edits one value cell of a parameter rack from the session's inputs through an
 * IncrementControl. bind records the rack holder, builds the control and registers this object on
 * the rack row's buffer. Later buffer changes rebuild the control without touching that
 * registration. resetController undoes the registration and releases the control. bind must run
 * before any buffer change can arrive, since only bind sets the holder.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;
import app.model.ValueListener;
import app.grid.Row;
import app.grid.RowBuffer;

import com.pelverix.mixingstationlibrary.data.control.action.binding.IncrementControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.FxRackSurface;

/**
 * Controls a value on a parameter rack of the session
 */
public final class FxRackAction extends MixAction implements ValueListener {
    /**
     * The rack index
     */
    public int rack;
    /**
     * The value index on the rack
     */
    public int value;

    /**
     * Row whose buffer this action listens to; null when not registered.
     */
    private Row rackRef;
    private RowBuffer rackHolder;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Rebuilds with refresh false: the buffer listener stays in place, so it is neither
        // removed nor added twice while handling its own event.
        this.applyRack(false);
    }

    /**
     * Binds this controller to the specified channel element
     */
    @Override
    public void bind(final MixService session) {
        rackHolder = session.mixSession.inputs;
        this.applyRack(true);
    }

    /**
     * Restores the rack
     *
     * @param refresh True to also register this action on the rack again
     */
    private void applyRack(boolean refresh) {
        if (refresh) {
            // The full reset drops the listener on the previous row, which matters when the rack
            // index has changed since the last bind.
            this.resetController();
        } else {
            super.resetController();
        }
        final Row rack = this.rackHolder.rows[this.rack];
        this.rackRef = rack;
        if (refresh) {
            rack.buffer.addListener(this, false);
        }
        IncrementControl rackAct = new IncrementControl(this);
        this.controller = rackAct;
        rackAct.valueRange = rack;
        // Cell state and scale config are taken at the same index, and the control listens to that
        // cell.
        rackAct.binding = rack.cellStates[rackAct.host.value];
        rackAct.config = rack.scaleConfigs[rackAct.host.value];
        rackAct.binding.addListener(rackAct, false);
        rackAct.valueHolder = rackAct.config.buildScale();
        // Tap-tempo parameters (integerOnly, as in reset) blink at their rate; others stop it.
        if (rackAct.config.integerOnly) {
            rackAct.startRepeat();
        } else {
            rackAct.stopRepeat();
        }
    }

    @Override
    public void resetController() {
        if (this.rackRef != null) {
            this.rackRef.buffer.removeListener(this);
            this.rackRef = null;
        }

        super.resetController();
    }

    @Override
    public BaseActionSurface createSurfaceElement(BaseSurface panel, MixService session) {
        return new FxRackSurface(panel, this, session.mixSession);
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    protected void writeSettings(ConfigNode config) {
        config.put("rack", this.rack);
        config.put("val", this.value);
    }

    @Override
    protected void readSettings(ConfigNode config) {
        this.rack = config.getInt("rack", this.rack);
        this.value = config.getInt("val", this.value);
    }

    @Override
    protected void readLegacySettings(ConfigNode config) {
        // Legacy keys fall back to 0 rather than to the current values.
        this.rack = config.getInt("fxRack", 0);
        this.value = config.getInt("additionalParameter", 0);
    }
}
