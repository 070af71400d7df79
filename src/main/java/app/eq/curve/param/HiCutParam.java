/*
 * Reusable high-cut config passing 200, 20000 and Hz; default label "Hi Cut".
 */
package app.eq.curve.param;

import app.scale.config.ScaleConfig;

public final class HiCutParam extends ScaleConfig {

	public HiCutParam(final String name) {
		super(name, 200, 20000, 50, true, false, " Hz", 0);
	}

	public HiCutParam() {
		this("Hi Cut");
	}

}
