/*
 * Reusable low-cut config passing 10, 500 and Hz; default label "Lo Cut".
 */
package app.eq.curve.param;

import app.scale.config.ScaleConfig;

public final class LoCutParam extends ScaleConfig {

	public LoCutParam(final String name) {
		super(name, 10, 500, 50, true, false, " Hz", 0);
	}

	public LoCutParam() {
		this("Lo Cut");
	}

}
