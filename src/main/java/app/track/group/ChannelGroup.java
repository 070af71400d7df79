package app.track.group;

/**
 * A named group of track indices, such as "CH 1-8", that selects a bank of strips.
 */
public final class ChannelGroup {

	public final String label;

	public final int[] values;

	public ChannelGroup(String label, int[] values) {
		this.label = label;
		this.values = values;
	}

}
