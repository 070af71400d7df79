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

	public boolean fullLayout;

	/** Copied into each ChannelInfo as ready: true defers registration until the next sync. */
	public boolean sync;

}
