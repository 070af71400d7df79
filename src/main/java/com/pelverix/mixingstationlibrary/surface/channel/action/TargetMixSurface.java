/*
 * Lets the user pick the mix a ToggleSwitch targets from the host's track names, using the
 * switch's id as a row in that name list; onDetach stores the chosen row back as the id.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.action.types.ToggleSwitch;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Select the mix the action targets
 */
public final class TargetMixSurface extends BaseActionSurface {

	private final BaseNode targetMix = BaseNode.of(0);

	public TargetMixSurface(BaseSurface surface, ToggleSwitch cha, TrackContainer host) {
		super(surface, cha, 1, new String[] {"Target Mix"});

		targetMix.setValue(cha.id, this);

		String[] s = host.trackNames();

		actionGrid.setMeterItems(0, s);
		actionGrid.setMeterValue(0, targetMix);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		((ToggleSwitch) channelData).id = (Integer) targetMix.getValue();
	}

}
