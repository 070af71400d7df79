/*
 * Mixer settings plus one integer parameter at /-prefs/haflags, kept in gainParam and registered
 * with the session.
 */
package app.mixer.settings;

import app.network.session.SessionListener;
import app.track.TrackContainer;

public class HardwareFlagSettings extends MixerSettings
{
    public HardwareFlagSettings(SessionListener session, TrackContainer router)
    {
        super(session, router);
        this.gainParam = router.createParam("/-prefs/haflags", 0);
        session.onValue(this.gainParam);
    }
}
