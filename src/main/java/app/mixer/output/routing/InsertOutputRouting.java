/*
 * Subclass of OutputRouting that only changes the tap-point names, using nine insert positions
 * instead of the base four.
 */
package app.mixer.output.routing;

import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class InsertOutputRouting extends OutputRouting
{
    /**
     * Index order matches the 0–8 position values that OutputChannel.writePoint stores.
     */
    public static final String[] insertLabels = { "IN/LC", "IN/LC +M", "Pre EQ", "Pre EQ +M",
            "Post EQ",
            "Post EQ +M", "Pre Fader", "Pre Fader +M", "Post Fader" };

    public InsertOutputRouting(TrackContainer router, SessionListener session, boolean enabled)
    {
        super(router, session, enabled);
    }

    @Override
    public final String[] getNames()
    {
        return insertLabels;
    }
}
