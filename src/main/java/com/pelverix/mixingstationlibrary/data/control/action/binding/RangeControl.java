/*
 * Exposes a continuous 0..1 node as a fader, applying the owner's inversion when reading and when
 * setting a level. setLevel snaps the proposed value to the scale's steps before clamping;
 * setIndex and setTarget move by target.step in opposite directions without inversion. It reports
 * muted above half level, and reset and setMuted do nothing.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

public final class RangeControl extends ParameterControl {

	public RangeControl(MixAction owner) {
		super(owner);
	}

	@Override
	public final float getLevel() {
		if (this.source == null) {
			return 0;
		}
		return this.owner.isInverted() ? 1 - (Float) this.source.getValue() : (Float) this.source.getValue();
	}

	@Override
	public final boolean isMuted() {
		return getLevel() > .5f;
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void setIndex(int steps) {
		if (this.source != null) {
			// Needs the scale passed to bind for its step size.
			float level = (Float) this.source.getValue() + this.target.step * steps;
			level = Math.max(0f, Math.min(1f, level));
			this.source.setValue(level, this);
		}
	}

	@Override
	public final void setTarget(int steps) {
		if (this.source != null) {
			float level = (Float) this.source.getValue() - this.target.step * steps;
			level = Math.max(0f, Math.min(1f, level));
			this.source.setValue(level, this);
		}
	}

	@Override
	public final void setMuted(boolean muted) {
	}

	@Override
	public final void setLevel(float proposed) {
		if (this.source != null) {
			float snapped = this.target.snapToStep(proposed);
			float level = Math.max(0f, Math.min(1f, snapped));
			// Example: when inverted, a proposed 0.3 that lies on a step is stored as 0.7.
			this.source.setValue(this.owner.isInverted() ? 1 - level : level, this);
		}
	}
}
