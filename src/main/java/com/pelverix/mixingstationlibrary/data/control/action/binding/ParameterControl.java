/*
 * Common base for controls bound to one parameter node and an optional scale. bind registers the
 * control as a listener and calls onChange once, so the owner refreshes with the current value;
 * release detaches and drops both references. Changes the control sends itself, tagged with this
 * as sender, don't trigger a refresh.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.model.BaseNode;
import app.model.ValueListener;
import app.scale.Scale;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

public abstract class ParameterControl extends Control implements ValueListener {

	protected final MixAction owner;
	protected BaseNode source;
	protected Scale target;

	public ParameterControl(MixAction owner) {
		this.owner = owner;
	}

	public final void bind(BaseNode source, Scale target) {
		this.source = source;
		this.target = target;
		// source must be non-null here; release later tolerates a missing source.
		this.source.addListener(this, false);
		this.onChange(null, null, null);
	}

	@Override
	public final void release() {
		if (this.source != null) {
			this.source.removeListener(this);
			this.source = null;
		}
		this.target = null;
	}

	public void onChange(Object value, Object sender, Object node) {
		if (sender != this) {
			this.owner.refresh();
		}
	}
}
