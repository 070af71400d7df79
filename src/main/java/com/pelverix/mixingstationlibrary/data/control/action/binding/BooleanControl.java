/*
 * Maps a boolean parameter node onto the level and mute interface, applying the owner's inversion
 * when muting. The level is 1 when muted and 0 otherwise, and setLevel writes true for anything
 * above 0.5. Writes are dropped while the owner is disabled or no source is bound, and step calls
 * do nothing.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

public final class BooleanControl extends ParameterControl {

	public BooleanControl(MixAction owner) {
		super(owner);
	}

	@Override
	public final float getLevel() {
		return this.isMuted() ? 1 : 0;
	}

	@Override
	public final boolean isMuted() {
		if (this.source == null) {
			return false;
		}
		return this.owner.isInverted() ? !((boolean) this.source.getValue()) : (boolean) this.source.getValue();
	}

	@Override
	public final void reset() {
		// Toggles: isMuted already applies inversion, and setMuted applies it again, so the node
		// itself flips.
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
		if (this.owner.isEnabled() && this.source != null) {
			this.source.setValue((boolean) (this.owner.isInverted() ? !muted : muted), this);
		}
	}

	@Override
	public final void setLevel(float level) {
		if (this.owner.isEnabled() && this.source != null) {
			this.source.setValue(level > .5f, this);
		}
	}
}
