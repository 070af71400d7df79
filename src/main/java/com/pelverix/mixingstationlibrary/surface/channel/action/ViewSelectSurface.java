/*
 * Edits a ViewAction with two linked meters, one for the view and one for the parameter. The view
 * meter holds a row into codeMap, whose codes line up position by position with viewNames, and
 * every change to it refills the parameter options through onChange. onDetach maps the row back to
 * a view code and stores both values into the action.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;
import app.model.ValueListener;
import app.track.TrackContainer;
import app.track.TrackFilter;
import app.util.IntArrayIndex;

import com.pelverix.mixingstationlibrary.data.action.types.ViewAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Select the action to jump to a view
 */
public final class ViewSelectSurface extends BaseActionSurface implements ValueListener {

	private final BaseNode viewIndex = BaseNode.of(0);
	private final BaseNode parameterIndex = BaseNode.of(0);

	private final TrackContainer source;

	private final IntArrayIndex codeMap;

	@Override
	public final void onChange(Object value, Object sender, Object node) {
		updateParameterOptions((Integer) value);
	}

	public ViewSelectSurface(BaseSurface surface, ViewAction cha, TrackContainer host) {
		super(surface, cha, 2, new String[] {"View", "Parameter"});

		this.source = host;

		// The code at position i belongs to viewNames[i]; for example code 108 is at position 6,
		// which is FX Rack, and code 10 is at position 11, Fdk Detection.
		codeMap = new IntArrayIndex(new int[] {
			100,
			101,
			102,
			103,
			104,
			107,
			108,
			117,
			118,
			120,
			113,
			10,
			114
		});
		String[] viewNames = {

			"Channel Overview",
			"Channel Gate",
			"Channel PEQ",
			"Channel Dynamics",
			"Channel Sends",

			"FX Overview",
			"FX Rack",

			"Scenes",
			"Cues",
			"Snippets",
			"USB Player",
			"Fdk Detection",
			"Headamps",
		};

		viewIndex.setValue(codeMap.indexOf(cha.viewId), this);
		parameterIndex.setValue(cha.param, this);

		// Registered after the initial setValue calls, so those calls cannot reach onChange; that
		// is why the constructor fills the parameter options itself at its end.
		viewIndex.addListener(this, false);

		actionGrid.setMeterItems(0, viewNames);
		actionGrid.setMeterValue(0, viewIndex);
		actionGrid.setMeterValue(1, parameterIndex);

		updateParameterOptions((Integer) viewIndex.getValue());
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		((ViewAction) channelData).viewId = codeMap.values[(Integer) viewIndex.getValue()];
		((ViewAction) channelData).param = (Integer) parameterIndex.getValue();
	}

	private void updateParameterOptions(Integer value) {

		switch(codeMap.values[value]) {
			case 100: // Channel View
			case 101: // Channel Gate
			case 102: // Channel Eq
			case 103: // Channel Dyn
			case 104: // Channel Sends
				actionGrid.setFirstLabel("Channel");
				actionGrid.setMeterItems(1, TrackContainer.names(source.tracksMatching((TrackFilter) null)));
				break;
			case 108: // Fx rack
				actionGrid.setFirstLabel("Rack");
				// Gives one option per row of source.inputs, so four rows give Rack 1 to Rack 4.
				String[] opt = new String[source.inputs.rows.length];
				for(int i = 0; i < opt.length; i++) {
					opt[i] = "Rack "+ (i + 1);
				}
				actionGrid.setMeterItems(1, opt);
				break;
			// Views without a parameter, code 107 among them, get a single placeholder and the
			// parameter is reset to 0, which also replaces the action's stored param during
			// construction.
			default:
				actionGrid.setFirstLabel("");
				actionGrid.setMeterItems(1, new String[] {"-"});
				parameterIndex.setValue(0, this);
				break;
		}
	}
}
