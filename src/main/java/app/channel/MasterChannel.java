package app.channel;

import app.model.BoundedValueHolder;

/**
 * The main output's level meter, fed from the console's meter blobs.
 */
public final class MasterChannel {

    public final BoundedValueHolder levelMeter = new BoundedValueHolder();

}
