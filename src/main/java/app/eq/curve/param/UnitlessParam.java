/*
 * Config passing 0 and 10 with an empty unit suffix; the caller supplies the label.
 */
package app.eq.curve.param;

import app.scale.config.ScaleConfig;

public final class UnitlessParam extends ScaleConfig {

	public UnitlessParam(final String name) {
		super(name, 0, 10, 0.5f, false, false, "", 1);
	}

}
