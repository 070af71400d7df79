/*
 * Drives an integer selection node from a ToggleAction's targetId. The two step codes move the
 * selection one place, wrapping at either end of the options count; any other id is written
 * directly. Only a direct target can report as muted, when the node already holds that id, and the
 * level is always 0.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.core.mixer.data.model.track.bus.MixController;

import com.pelverix.mixingstationlibrary.data.action.types.ToggleAction;

public final class CycleControl extends ParameterControl {

	public MixController options;
	private final ToggleAction source2;

	public CycleControl(ToggleAction owner) {
		super(owner);
		this.source2 = owner;
	}

	@Override
	public final float getLevel() {
		return 0;
	}

	@Override
	public final boolean isMuted() {
		int id = this.source2.targetId;
		// -127 steps back, -128 steps forward; neither is a selectable entry
		if (id == -127 || id == -128) {
			return false;
		}
		return (int) this.source.getValue() == id;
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
		if (this.source2.targetId == -127) {
			// options must be set before a step code is used, since the wrap point comes from its
			// count.
			int lastIndex = this.options.getCount() - 1;
			int index = (int) this.source.getValue();
			// Example: with 4 options, stepping back from 0 gives 3, and stepping forward from 3
			// gives 0.
			index = index == 0 ? lastIndex : index - 1;
			this.source.setValue(index, this);
		} else if (this.source2.targetId == -128) {
			int lastIndex = this.options.getCount() - 1;
			int index = (int) this.source.getValue();
			index = index == lastIndex ? 0 : index + 1;
			this.source.setValue(index, this);
		} else {
			this.source.setValue(this.source2.targetId, this);
		}
	}

	@Override
	public final void setLevel(float level) {
	}
}
