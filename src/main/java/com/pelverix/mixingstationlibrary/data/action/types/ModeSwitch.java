/*
 * Binds an action to one of two talkback status flags and saves which one it uses. bind() creates
 * a BooleanControl on statA when mode is 0 and on statB for any other value, so mode must be read
 * from settings before bind runs. The mode is written under "id" and read back from "id", or from
 * "additionalParameter" for legacy settings, with the current mode passed as the fallback.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.control.action.binding.BooleanControl;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.TalkbackSurface;

public final class ModeSwitch extends MixAction {

	public int mode;

	@Override
	public final void bind(MixService service) {
		// A new controller replaces any earlier one on every bind; a mode of 1 or 5 both select
		// statB.
		this.controller = new BooleanControl(this);
		((BooleanControl) this.controller).bind(this.mode==0 ?
				service.mixSession.automation.talk.statA : service.mixSession.automation.talk.statB, null);
	}

	@Override
	public final void resetController() {
		super.resetController();
	}

	@Override
	public final BaseActionSurface createSurfaceElement(BaseSurface surface, MixService service) {
		return new TalkbackSurface(surface, this);
	}

	@Override
	public final int getType() {
		return 7;
	}

	@Override
	protected final void writeSettings(ConfigNode node) {
		node.put("id", this.mode);
	}

	@Override
	protected final void readSettings(ConfigNode node) {
		this.mode = node.getInt("id", this.mode);
	}

	@Override
	protected final void readLegacySettings(ConfigNode node) {
		this.mode = node.getInt("additionalParameter", this.mode);
	}
}
