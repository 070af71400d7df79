package app.track.slot;

import app.model.BaseNode;

/**
 * Interface type for an object with an index and a slot node. 
 */
public interface Slotted {
	
	/** Returns the index of the current object. */
	public int getIndex();

	/** Returns the slot node. */
	public BaseNode getSlot();

}
