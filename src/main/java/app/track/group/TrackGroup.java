package app.track.group;

import app.model.BaseNode;

/**
 * Holds the track nodes of a group.
 */
public final class TrackGroup {
	
    /**
     * Never assigned by this class; null until set from outside.
     */
    public BaseNode[] tracks;
    
}
