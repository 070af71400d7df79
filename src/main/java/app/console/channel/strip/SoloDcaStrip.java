/*
 * DCA strip that also creates a solo switch at "/-stat/solosw/" followed by ctx.type + 1 passed
 * through toTwoDigits. The switch starts false and goes to ctx.param.onValue, the same path
 * ChannelStrip builds.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.mixer.channel.ChannelInfo;
import app.model.BaseNode;
import app.network.session.SessionListener;
import app.util.NumberFormatter;

public final class SoloDcaStrip extends DcaStrip {
    public SoloDcaStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected final BaseNode createSendSlot(ChannelInfo ctx) {
        String path = "/-stat/solosw/" + NumberFormatter.toTwoDigits(ctx.type + 1);
        BaseNode solo = ctx.mixer.createParam(path, false);
        ctx.param.onValue(solo);
        return solo;
    }
}
