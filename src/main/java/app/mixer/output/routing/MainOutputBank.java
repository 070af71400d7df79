/*
 * An OutputChannel that also owns a DelayModule, so each main output carries source, position and
 * delay settings.
 */
package app.mixer.output.routing;

import app.eq.bands.DelayModule;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public final class MainOutputBank extends OutputChannel
{
    public final DelayModule outputBank;

    public MainOutputBank(String parent, int channelIndex, TrackContainer router, SessionListener session, boolean updateUi)
    {
        super(parent, channelIndex, router, session, updateUi);

        // Same path formula as OutputChannel, so the delay module sits under the channel's own
        // path.
        String name = parent + NumberFormatter.toTwoDigits(channelIndex + 1);

        this.outputBank = new DelayModule(name, router, session, updateUi);
    }
}
