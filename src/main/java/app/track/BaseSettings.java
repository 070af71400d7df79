package app.track;

import app.sync.Labeled;

/**
 * Console layout options of a mixer model: the count of each strip type, the track index where
 * each range ends, the strip colors and the sync flag. Its label names the model's storage folder.
 * Stands in for the options base that console.ConsoleSettings extends (also named OptionSet,
 * ConsoleOptions, StandardOptions, Palette, StorageRoot and ChannelCounts by callers).
 */
public abstract class BaseSettings implements Labeled {

	public int channelCount, auxCount, fxCount, busCount, matrixCount, groupCount, dcaCount;

	/** Track index bounds: each range ends where the next one starts. */
	public int channelEnd, auxEnd, fxEnd, busEnd, mtxEnd, dcaStart;

	public RouteList colors;

	/**
	 * The full layout of firmware 2.05 and up (set by FullConsoleSettings): modules sync by /node,
	 * widgets ask for their values as a page shows them. Copied into each ChannelInfo as ready.
	 */
	public boolean sync;

}
