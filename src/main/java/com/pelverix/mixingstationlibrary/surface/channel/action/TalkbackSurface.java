/*
 * Lets the user choose a ModeSwitch's talkback mode from two options; the mode number is used
 * directly as the option row and copied back into the action when the surface detaches.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.action.types.ModeSwitch;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public final class TalkbackSurface extends BaseActionSurface {

	private final BaseNode talkback = BaseNode.of(0);

	public TalkbackSurface(BaseSurface surface, ModeSwitch channel) {
		super(surface, channel, 1, new String[] {"Talkback"});

		talkback.setValue(channel.mode, null);

		actionGrid.setMeterItems(0, new String[] {"Talkback A", " Talkback B"});
		actionGrid.setMeterValue(0, talkback);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		((ModeSwitch) channelData).mode = (Integer) talkback.getValue();
	}
}
