/*
 * Reusable level config passing -12, 12 and dB; default label "Level".
 */
package app.eq.curve.param;

import app.scale.config.ScaleConfig;

public final class LevelParam extends ScaleConfig {

	public LevelParam(String name) {
		super(name, -12, 12, 0.5f, false, false, " dB", 1);
	}

	public LevelParam() {
		this("Level");
	}

}
