package app.track.slot;

/**
 * Identifiers and flags of a track, linked to an index.
 */
public class TrackInfo {

	/** The Track name or null. */
	public String name;
	
	/**
	 * The index given to the constructor.
	 */
	public final int index;
	
	/**
	 * Defaults to false, so auxiliary holders are created only when it is set.
	 */
	public boolean muted;
	
	public boolean enabled = true;
	
	/** Creates the info for the given index. */
	public TrackInfo(int mainPort) {
		// The index cannot change; name starts null and enabled starts true.
		this.index = mainPort;
	}
	
}
