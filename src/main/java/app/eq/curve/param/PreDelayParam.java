/*
 * Pre-delay config passing 0, 200 and ms; the caller supplies the label.
 */
package app.eq.curve.param;

import app.scale.config.ScaleConfig;

public final class PreDelayParam extends ScaleConfig {

	public PreDelayParam(final String name) {
		super(name, 0, 200, 2, false, false, " ms", 0);
	}
}
