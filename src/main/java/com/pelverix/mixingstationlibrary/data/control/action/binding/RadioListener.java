/*
 * Refreshes the radio control's ToggleSwitch whenever the watched node changes, except for changes
 * this listener sent itself.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.model.ValueListener;

public final class RadioListener implements ValueListener {

	final RadioControl owner;

	private RadioListener(RadioControl owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; it only leads to the private constructor.
	 */
	RadioListener(RadioControl owner, byte unused) {
		this(owner);
	}

	public final void onChange(Object value, Object sender, Object node) {
		if (sender != this) {
			this.owner.config.refresh();
		}
	}
}
