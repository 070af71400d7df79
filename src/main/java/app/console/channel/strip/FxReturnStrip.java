/*
 * Effects-return strip that is FxStrip with one change: it supplies the input-channel Equalizer,
 * built with 4, where FxStrip has no effects node.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.Equalizer;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Group;
import app.network.session.SessionListener;

public final class FxReturnStrip extends FxStrip {
    public FxReturnStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected final Group createEffects(ChannelInfo ctx) {
        return new Equalizer(voice.name, ctx, 4, false);
    }
}
