/*
 * Switches the host's visible page to a ViewAction's view and back again. Each setMuted call flips
 * pending and hands run() to GraphFactories.pointFactory, so the page switch happens there rather
 * than in the caller. When pending, run remembers the current activity id and opens the configured
 * view; when not, it reopens the remembered activity and clears it to -1. onChange re-derives
 * pending from whether the source node equals viewId.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.graph.GraphFactories;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.activities.SurfaceHost;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectPage;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.data.action.types.ViewAction;

public final class DeferredControl extends ParameterControl implements Runnable {

	private final ViewAction config;
	public ActionState controller;
	public BaseNode provider;
	private int lastIndex;
	private boolean pending;

	public DeferredControl(ViewAction config) {
		super(config);
		this.config = config;
	}

	@Override
	public final float getLevel() {
		return 0;
	}

	@Override
	public final boolean isMuted() {
		return this.pending;
	}

	@Override
	public final void reset() {
		this.setMuted(!this.pending);
	}

	@Override
	public final void setIndex(int steps) {
	}

	@Override
	public final void setTarget(int steps) {
	}

	@Override
	public final void setMuted(boolean muted) {
		// The muted argument is ignored; every call toggles, so reset and setMuted have the same
		// effect.
		this.pending = !this.pending;
		GraphFactories.pointFactory.execute(this);
	}

	@Override
	public final void setLevel(float level) {
	}

	public final void onChange(Object value, Object sender, Object node) {
		Integer index = (Integer) value;
		this.pending = this.source != null && (int) this.source.getValue() == this.config.viewId;
		super.onChange(index, sender, node);
	}

	@Override
	public final void run() {
		// provider and controller must be set before run; a null host skips the switch but leaves
		// pending flipped.
		SurfaceHost host = (SurfaceHost) this.provider.getValue();
		if (host != null) {
			ActivityController page;
			if (this.pending) {
				this.lastIndex = host.getActivityId();
				switch (this.config.viewId) {
					case 100:
					case 101:
					case 102:
					case 103:
					case 104:
						// For view ids 100 to 104 the configured param is written to the
						// controller's index before the page opens.
						this.controller.index.setValue(this.config.param, this);
						// falls through to open the page
					default:
						page = (host.createActivity(this.config.viewId));
						break;
					case 108:
						page = ((EffectPage) host.createActivity(this.config.viewId));
						((EffectPage) page).effectId = this.config.param;
						break;
				}
				host.switchActivity(page, false);
			} else if (this.lastIndex != -1) {
				page = host.createActivity(this.lastIndex);
				host.switchActivity(page, true);
				this.lastIndex = -1;
			}
		}
	}
}
