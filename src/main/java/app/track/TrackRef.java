package app.track;

import app.model.BaseNode;

/**
 * A reference to a track node with an optional slot node.
 */
public class TrackRef {
	
	/** The slot node represented by the current instance. */
	public BaseNode slot;
	
	/** The destination track node. */
	public BaseNode track;
	
	public TrackRef() {
		
	}

	/**
	 * The given node becomes the track node; the slot stays null.
	 */
	public TrackRef(BaseNode plugin) {
		this.track = plugin;
		this.slot = null;
	}
	
}
