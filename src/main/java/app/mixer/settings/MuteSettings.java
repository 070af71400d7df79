/*
 * Recomputes each limited track's muteState from two console-wide switches. The constructor
 * creates the /-stat/lock, /-prefs/hardmute and /-prefs/dcamute parameters. It then subscribes to
 * both switches, every send, the gate "on" node of each track in the configured DCA range, and
 * each limiter's sendLink and outputLink. Any of these changes reruns updateMutes, which walks
 * every track that has a limiter and sets its muteState.
 */
package app.mixer.settings;

import app.channel.SourceMask;
import app.model.BaseNode;
import app.model.ValueListener;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.track.slot.Track;

public final class MuteSettings extends HardwareFlagSettings implements ValueListener
{
    protected final TrackContainer routing;
    protected final BaseNode[] outputMutes;

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        this.updateMutes();
    }

    public MuteSettings(SessionListener session, TrackContainer router)
    {
        super(session, router);
        this.routing = router;
        // /-stat/lock is only registered with the session; nothing here listens to it.
        this.delayParam = router.createParam("/-stat/lock", false);
        session.onValue(this.delayParam);
        this.dimParam = router.createParam("/-prefs/hardmute", false);
        this.dimParam.addListener(this, false);
        session.onValue(this.dimParam);
        this.muteParam = router.createParam("/-prefs/dcamute", false);
        this.muteParam.addListener(this, false);
        session.onValue(this.muteParam);

        for (BaseNode send : router.sends)
            send.addListener(this, false);

        // outputMutes[i] is the gate mute of track dcaStart + i, covering router.options.dcaCount
        // tracks.
        int start = router.options.dcaStart;
        int end = start + router.options.dcaCount;
        this.outputMutes = new BaseNode[router.options.dcaCount];
        for (int dest = 0; start < end; dest++, start++)
        {
            BaseNode mute = router.tracks[start].gate.on;
            mute.addListener(this, false);
            this.outputMutes[dest] = mute;
        }

        // A single relay serves all tracks; it and this object's own onChange both end in
        // updateMutes.
        MuteRelay relay = new MuteRelay(this);
        for (Track track : router.tracks)
            if (track.limiter != null)
            {
                track.limiter.sendLink.addListener(relay, false);
                track.limiter.outputLink.addListener(relay, false);
            }
    }

    public final void updateMutes()
    {
        boolean solo;
        boolean mute;

        for (Track track : this.routing.tracks)
        {
            if (track.limiter == null)
                continue;

            // The send check runs only while /-prefs/hardmute is true. The DCA-gate check runs
            // only while /-prefs/dcamute is true and the send check has not already muted. With
            // both switches off, muteState is set to false.
            solo = false;
            if ((Boolean)this.dimParam.getValue())
                solo = SourceMask.isAnyActive(track.limiter.sendLink, this.routing.sends, false);

            mute = solo;
            if (!mute)
            {
                if ((Boolean)this.muteParam.getValue())
                    mute = SourceMask.isAnyActive(track.limiter.outputLink, this.outputMutes, true);
            }

            track.limiter.muteState.setValue(mute, this);
        }
    }
}
