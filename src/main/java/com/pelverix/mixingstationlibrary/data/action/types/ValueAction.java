/*
 * Base for actions bound to one mixing parameter: a subclass resolves a ChannelState through
 * resolveValue, and bind picks a control by the parameter's current value type and binds it with
 * the parameter's scale. Settings are saved as "path", "source" and "SoF". onServiceAttached
 * rebinds after releasing the previous control.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;
import app.model.BaseNode;
import app.scale.Scale;

import com.pelverix.mixingstationlibrary.data.channel.ChannelState;
import com.pelverix.mixingstationlibrary.data.control.action.binding.BooleanControl;
import com.pelverix.mixingstationlibrary.data.control.action.binding.ParameterControl;
import com.pelverix.mixingstationlibrary.data.control.action.binding.RangeControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * A action which controls a mixing parameter
 */
public abstract class ValueAction extends MixAction {
    /**
     * The parameter source.
     */
    public int source;

    /**
     * True to only do the action if a SoF exist
     */
    public boolean useSoF;
    /**
     * The parameter path
     */
    public String path;

    /**
     * Binds the parameter to the interface
     */
    @Override
    public final void bind(final MixService session) {
        final ChannelState parameter = this.resolveValue(session);
        // A null state, or a state without a source node, leaves the action unbound and keeps any
        // earlier controller.
        if (parameter != null && parameter.source != null) {
            final Scale scale = parameter.setting;
            final BaseNode source = parameter.source;

            final Object value = source.getValue();
            final ParameterControl ui;
            // The value present at bind time decides the control: a Boolean gets a BooleanControl
            // and a Float a RangeControl; any other type returns without setting a controller.
            if (value instanceof Boolean) {
                ui = new BooleanControl(this);
            } else if (value instanceof Float) {
                ui = new RangeControl(this);
            } else {
                // Not supported
                return;
            }

            this.controller = ui;
            ui.bind(source, scale);
        }
    }

    /**
     * Resolves the value which should be controlled
     */
    protected abstract ChannelState resolveValue(MixService session);

    @Override
    protected final void writeSettings(ConfigNode config) {
        config.put("path", this.path);
        config.put("source", this.source);
        config.put("SoF", this.useSoF);
    }

    @Override
    protected final void readSettings(final ConfigNode config) {
        this.path = config.get("path", this.path);
        this.source = config.getInt("source", this.source);
        this.useSoF = config.get("SoF", this.useSoF);
    }

    @Override
    protected final void readLegacySettings(ConfigNode config) {
        // Both legacy reads fall back to the current values.
        boolean affectedBySoF = config.get("affectedBySoF", this.useSoF);
        String valuePath = config.get("valuePath", this.path);
        int parameterType = config.getInt("parameterType", 0);
        int additionalParameter = config.getInt("additionalParameter", 0);

        // Legacy parameter types 0 and 1 both take the source from "additionalParameter", e.g.
        // type 1 with 4 gives source 4; any other type leaves source as it was.
        switch (parameterType) {
            case 0:
                this.source = additionalParameter;
                break;
            case 1:
                this.source = additionalParameter;
                break;
        }

        this.useSoF = affectedBySoF;
        this.path = valuePath;
    }

    @Override
    public final void onServiceAttached(MixService session) {
        // Reset comes first so the previous control is released before bind creates a replacement.
        this.resetController();
        this.bind(session);
    }
}
