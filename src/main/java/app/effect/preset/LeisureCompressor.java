/*
 * Defines the "Leisure Comp" row with five parameters: an Off/On switch, two inline numeric
 * configs, a Comp/Limit choice and an output gain in dB.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class LeisureCompressor extends Row {
	public LeisureCompressor() {
		super("Leisure Comp");
		this.scaleConfigs = new ScaleConfig[] {
				new ScaleConfig("Active", FilterOptions.onOffNames),
				new ScaleConfig("Gain", 0, 100, 2, false, false, "", 0),
				new ScaleConfig("Peak", 0, 100, 2, false, false, "", 0),
				new ScaleConfig("Mode", new String[] { "Comp", "Limit" }),
				new ScaleConfig("Out Gain", -18, 6, 0.5f, false, false, " dB",
						1) };
	}
}
