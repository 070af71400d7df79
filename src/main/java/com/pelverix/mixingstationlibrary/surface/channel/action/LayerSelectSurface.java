/*
 * Lets the user pick a ToggleAction's layer target on a one-meter grid; the choice is held in
 * layerIndex as a row number and is turned back into an id only in onDetach.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;
import app.util.IntArrayIndex;

import com.pelverix.mixingstationlibrary.data.action.types.ToggleAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public final class LayerSelectSurface extends BaseActionSurface {

	private final BaseNode layerIndex = BaseNode.of(0);

	private final IntArrayIndex layerMap;

	public LayerSelectSurface(BaseSurface surface, ToggleAction cha) {
		super(surface, cha, 1, new String[] {"Layer"});

		int[] ids = new int[22];
		String[] opts = new String[22];

		// Special ids for relative layer switching
		ids[0] = -128;
		opts[0] = "Next layer";
		ids[1] = -127;
		opts[1] = "Previours layer";

		// Rows 2 to 21 hold layers 0 to 19, so a targetId of 5 maps to row 7, labelled Layer 6.
		int ix = 2;

		for(int i = 0; i < 20; i++) {
			ids[ix] = i;
			opts[ix++] = "Layer " + (i + 1);
		}

		layerMap = new IntArrayIndex(ids);
		layerIndex.setValue(layerMap.indexOf(cha.targetId), this);

		actionGrid.setMeterItems(0, opts);
		actionGrid.setMeterValue(0, layerIndex);
	}

	/**
	 * Converts the selected row back to an id through layerMap.values after the base detach, so
	 * row 0 stores -128 and row 7 stores 5.
	 */
	@Override
	public final void onDetach() {
		super.onDetach();
		((ToggleAction) channelData).targetId = layerMap.values[(Integer) layerIndex.getValue()];
	}
}
