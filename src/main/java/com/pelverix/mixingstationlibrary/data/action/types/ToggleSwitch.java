/*
 * Ties an action to the mix controller's enabled flag and selection, so the action shows as on
 * only while the controller is enabled with this action's id selected. bind() attaches a
 * RadioControl to the enabled node and also registers the control's RadioListener on the selection
 * node. The id is written under "id" and read back from "id", or from "additionalParameter" for
 * legacy settings.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;
import app.core.mixer.data.model.track.bus.MixController;

import com.pelverix.mixingstationlibrary.data.control.action.binding.RadioControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.TargetMixSurface;

public final class ToggleSwitch extends MixAction {

	public int id;

	@Override
	public final void bind(MixService service) {
		RadioControl radioControl = new RadioControl(this);
		this.controller = radioControl;
		MixController group = service.mixController;
		// container is set before bind because bind triggers an immediate refresh, and isMuted
		// reads container.
		radioControl.container = group;
		radioControl.bind(group.enabled, null);
		// Without this second listener, a change of selection alone would not refresh the action's
		// shown state.
		group.selection.addListener(radioControl.listener, false);
	}

	@Override
	public final BaseActionSurface createSurfaceElement(BaseSurface surface, MixService service) {
		return new TargetMixSurface(surface, this, service.mixSession);
	}

	@Override
	public final int getType() {
		return 6;
	}

	@Override
	protected final void writeSettings(ConfigNode node) {
		node.put("id", this.id);
	}

	@Override
	protected final void readSettings(ConfigNode node) {
		this.id = node.getInt("id", this.id);
	}

	@Override
	protected final void readLegacySettings(ConfigNode node) {
		this.id = node.getInt("additionalParameter", this.id);
	}
}
