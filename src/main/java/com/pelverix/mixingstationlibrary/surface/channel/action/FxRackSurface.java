/*
 * Selects an FX rack and one of its parameters in a two-column grid. Rack names come from the rows
 * of console.inputs. Whenever the rack index changes, onChange rebuilds the parameter column from
 * that row's scaleConfigs and sets the parameter index back to 0 if it no longer fits. Both
 * indices are written into the FxRackAction on detach.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.track.TrackContainer;
import app.grid.RowBuffer;
import app.scale.config.ScaleConfig;
import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.data.action.types.FxRackAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Allows to select a fx rack
 */
public final class FxRackSurface extends BaseActionSurface implements ValueListener {

    private final BaseNode rackIndex;
    private final BaseNode parameterIndex;
    private final RowBuffer rackData;

    /**
     * Constructor
     */
    public FxRackSurface(BaseSurface surface, FxRackAction action, TrackContainer console) {
        super(surface, action, 2, new String[]{"FX Rack", "Parameter"});

        this.rackData = console.inputs;
        this.rackIndex = BaseNode.create(0);
        this.parameterIndex = BaseNode.create(0);
        this.parameterIndex.setValue(action.value, this);
        this.rackIndex.setValue(action.rack, this);

        // The listener is added only after the stored rack is set, so the first parameter list
        // comes from the explicit refreshParameters call below, not from onChange.
        this.rackIndex.addListener(this, false);

        // Init racks
        {
            String[] items = new String[this.rackData.rows.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = (i + 1) + ": " + console.inputs.rows[i].name;
            }

            this.actionGrid.setMeterItems(0, items);
            this.actionGrid.setMeterValue(0, this.rackIndex);
            this.actionGrid.setMeterValue(1, this.parameterIndex);
        }

        // Init items
        this.refreshParameters((Integer) this.rackIndex.getValue());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        ((FxRackAction) this.channelData).rack = (Integer) this.rackIndex.getValue();
        ((FxRackAction) this.channelData).value = (Integer) this.parameterIndex.getValue();
    }

    /**
     * value must be a valid index into rackData.rows. Labels are numbered from 1, so configs[2]
     * appears as "3: name". If the current parameter index is past the new list, for example 7
     * when the rack has 5 parameters, or the rack has none, it is reset to 0.
     */
    private void refreshParameters(Integer value) {
        ScaleConfig[] configs = this.rackData.rows[value].scaleConfigs;

        String[] items = new String[configs.length];
        for (int i = 0; i < items.length; i++) {
            ScaleConfig parameter = configs[i];
            items[i] = (i + 1) + ": " + parameter.name;
        }

        if ((Integer) this.parameterIndex.getValue() >= configs.length) {
            this.parameterIndex.setValue(0, this);
        }

        this.actionGrid.setMeterItems(1, items);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        this.refreshParameters((Integer) value);
    }
}
