/*
 * Holds shared option-name lists for choice parameters; the effect preset rows use onOffNames and
 * shortDivisions from here.
 */
package app.eq.curve.param;

public final class FilterOptions {
	/**
	 * Fourteen entries: seven fractions ending in 1, then the same seven again with an X suffix.
	 */
	public static final String[] noteDivisions = new String[] { "1/4", "1/3",
			"3/8", "1/2", "2/3", "3/4", "1", "1/4X", "1/3X", "3/8X", "1/2X",
			"2/3X", "3/4X", "1X" };

	public static final String[] shortDivisions = new String[] { "1/4",
			"3/8", "1/2", "2/3", "1", "4/3", "3/2", "2", "3" };

	public static final String[] onOffNames = new String[] { "Off", "On" };
	public static final String[] channelNames = new String[] { "Mono", "Stereo" };
	public static final String[] levelNames = new String[] { "LO", "MID", "HI" };
}
