/*
 * Treats a mix controller's enabled flag plus its selected id as a radio button for one
 * ToggleSwitch id. It reads as on only when container is enabled and holds this id. Turning on
 * writes the selection before enabling, and turning off only disables the container, leaving the
 * selection as it was.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.core.mixer.data.model.track.bus.MixController;

import com.pelverix.mixingstationlibrary.data.action.types.ToggleSwitch;

public final class RadioControl extends ParameterControl {

	/**
	 * Separate listener for the selection node, since this control itself listens on the enabled
	 * node.
	 */
	public final RadioListener listener = new RadioListener(this, (byte) 0);
	public MixController container;
	final ToggleSwitch config;

	public RadioControl(ToggleSwitch config) {
		super(config);
		this.config = config;
	}

	@Override
	public final float getLevel() {
		return 0;
	}

	@Override
	public final boolean isMuted() {
		return this.container != null && (boolean) this.container.enabled.getValue() && (int) this.container.selection.getValue() == this.config.id;
	}

	@Override
	public final void reset() {
		this.setMuted(!this.isMuted());
	}

	@Override
	public final void setIndex(int steps) {
	}

	@Override
	public final void setTarget(int steps) {
	}

	@Override
	public final void setMuted(boolean muted) {
		if (this.container != null) {
			if (muted) {
				this.container.selection.setValue(this.config.id, this);
				this.container.enabled.setValue(true, this);
			} else {
				this.container.enabled.setValue(false, this);
			}
		}
	}

	@Override
	public final void setLevel(float level) {
	}
}
