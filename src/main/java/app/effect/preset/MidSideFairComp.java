/*
 * Defines the "M/S Fair Comp" row: an Off/On switch followed by two blocks of six parameters, one
 * for mid (M:) and one for side (S:), thirteen configs in all.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class MidSideFairComp extends Row {
	public MidSideFairComp() {
		super("M/S Fair Comp");
		// Apart from the M: and S: label prefixes, the second block repeats the first argument for
		// argument, so both sides get identical settings.
		this.scaleConfigs = new ScaleConfig[] {
				new ScaleConfig("Active", FilterOptions.onOffNames),
				new ScaleConfig("M: In Gain", -20, 0, 0.5f, false, false, "", 1),
				new ScaleConfig("M: Thr", 0, 10, 0.5f, false, false, "", 1),
				new ScaleConfig("M: Time", 1, 6, 1, false, false, "", 0),
				new PercentConfig("M: Bias", 2),
				new ScaleConfig("M: Out Gain", -18, 6, 0.5f, false, false, " dB", 1),
				new ScaleConfig("M: Balance", -100, 100, 5, false, false, " %", 0),
				new ScaleConfig("S: In Gain", -20, 0, 0.5f, false, false, "", 1),
				new ScaleConfig("S: Thr", 0, 10, 0.5f, false, false, "", 1),
				new ScaleConfig("S: Time", 1, 6, 1, false, false, "", 0),
				new PercentConfig("S: Bias", 2),
				new ScaleConfig("S: Out Gain", -18, 6, 0.5f, false, false, " dB", 1),
				new ScaleConfig("S: Balance", -100, 100, 5, false, false, " %", 0)
		};
	}
}
