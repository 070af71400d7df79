/*
 * Base settings that create SoloChannel, OscChannel and TalkChannel instances for a router and
 * session; subclasses add their parameters after this constructor runs.
 */
package app.mixer.settings;

import app.channel.ChannelBase;
import app.channel.OscChannel;
import app.channel.SoloChannel;
import app.channel.TalkChannel;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public class MixerSettings extends ChannelBase
{
    public MixerSettings(SessionListener session, TrackContainer router)
    {
        this.solo = new SoloChannel(router, session);
        this.osc = new OscChannel(router, session);
        this.talk = new TalkChannel(router, session);
    }
}
