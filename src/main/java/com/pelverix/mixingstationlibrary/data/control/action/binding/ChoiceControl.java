/*
 * Chooses which of a MIDI control's actions is enabled, using the controller index and option held
 * by the ControllerAction. setMuted(true) enables only the chosen option, setMuted(false) enables
 * only the first action, and both then trigger the control. Level and mute reflect the last
 * accepted selection; control must be assigned before setMuted runs.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import com.pelverix.mixingstationlibrary.data.action.types.ControllerAction;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.MidiControl;

public final class ChoiceControl extends Control {

	public ControlManager control;
	private final ControllerAction source;
	private boolean selected = false;

	public ChoiceControl(ControllerAction source) {
		this.source = source;
	}

	@Override
	public final void release() {
	}

	@Override
	public final float getLevel() {
		return this.selected ? 1 : 0;
	}

	@Override
	public final boolean isMuted() {
		return this.selected;
	}

	@Override
	public final void setLevel(float level) {
	}

	@Override
	public final void reset() {//Invert
		this.setMuted(!this.selected);
	}

	@Override
	public final void setIndex(int steps) {
	}

	@Override
	public final void setTarget(int steps) {
	}

	@Override
	public final void setMuted(boolean onOff) {
		int controllerIndex = this.source.controller2;
		int option = this.source.action;

		// An out-of-range controller or option returns before selected changes, so a later reset
		// attempts the same toggle again.
		if (controllerIndex < 0 || controllerIndex >= this.control.controls.size()) {
			return;
		}
		MidiControl midiControl = this.control.getControl(controllerIndex);
		int actionCount = midiControl.getAll().size();
		if (option < 0 || option >= actionCount) {
			return;//Out of range
		}
		this.selected = onOff;
		if (this.selected) {
			// Example: with 3 actions and option 1, actions 0 and 2 are disabled and action 1 is
			// enabled.
			for (int i = 0; i < actionCount; i++) {
				midiControl.getAt(i).setEnabled(option == i);
			}
		} else {//Enable only the first action
			midiControl.getAt(0).setEnabled(true);
			for (int i = 1; i < actionCount; i++) {
				midiControl.getAt(i).setEnabled(false);
			}
		}
		midiControl.trigger();
	}
}
