/*
 * Sets up source selection for the display parameter at /-stat/rtasource. That parameter is an
 * OffsetIntSetting registered with the session, and a ToggleSetting exposes its offset flag as a
 * boolean. getLabelsFor lists the selectable source names, and setHoldIndex writes the chosen
 * index.
 */
package app.mixer.sources;

import app.console.channel.strip.DcaStrip;
import app.meter.HoldTimeOptions;
import app.model.BaseNode;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.track.slot.Track;

import java.util.ArrayList;
import java.util.List;

public final class SourceList extends HoldTimeOptions
{
    public SourceList(TrackContainer router, SessionListener session)
    {
        // holdTime is a 100-float array and holdSelect a fixed true; neither is registered with
        // the session here.
        this.holdTime   = BaseNode.of(new float[100]);
        this.holdSelect = BaseNode.of(true);
        OffsetIntSetting display = new OffsetIntSetting(router.factory, router, "/-stat/rtasource", 0);
        this.holdDisplay = display;
        session.onValue(display);
        this.holdEnabled = new ToggleSetting(display);
    }

    @Override
    public final String[] getLabelsFor(TrackContainer router)
    {
        // Each non-DcaStrip track's display name comes first, in track order. Then come Monitor,
        // Talkback, sixteen GEQ A/B names and eight "St" names, so 26 fixed entries follow the
        // tracks.
        List list = new ArrayList<>();

        for (Track ch : router.tracks)
            if (!(ch instanceof DcaStrip))
                list.add(ch.source.control.getDisplayName());

        list.add("Monitor");
        list.add("Talkback");

        for (byte i = 1; i <= 8; i++)
        {
            list.add("GEQ " + i + " A");
            list.add("GEQ " + i + " B");
        }

        for (byte i = 1; i <= 8; i++)
            list.add("GEQ " + i + " St");

        return (String[]) list.toArray(new String[list.size()]);
    }

    @Override
    public final void setHoldIndex(int index)
    {
        // A non-null source keeps the current offset flag, so when it is set the index is stored
        // with 98 added.
        this.holdDisplay.setValue(index, this);
    }
}
