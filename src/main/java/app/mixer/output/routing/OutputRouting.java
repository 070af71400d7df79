/*
 * Builds the output-routing parameter set. The constructor creates 16 main outputs, each with a
 * delay module, plus 6 aux, 16 P16 and 2 "/outputs/rec/" channels, each group under its own path
 * prefix. The fixed string-array getters supply labels for these groups and for the tap points.
 * getNamesFor builds the list of selectable sources from a router's tracks, and getHintsFor reuses
 * that list with its first entry renamed.
 */
package app.mixer.output.routing;

import app.network.session.SessionListener;
import app.param.group.ParamGroup;
import app.track.TrackContainer;

import java.util.ArrayList;
import java.util.List;

public class OutputRouting extends ParamGroup
{
    /**
     * One label per main output built in the constructor.
     */
    private static final String[] outputLabels   = { "Output 1", "Output 2", "Output 3", "Output 4",
            "Output 5", "Output 6", "Output 7", "Output 8", "Output 9", "Output 10", "Output 11",
            "Output 12", "Output 13", "Output 14", "Output 15", "Output 16" };
    private static final String[] auxOutputLabels   = { "Aux Out 1", "Aux Out 2", "Aux Out 3", "Aux Out 4", "Aux Out 5", "Aux Out 6" };
    private static final String[] p16OutputLabels   = { "P16 Out 1", "P16 Out 2", "P16 Out 3", "P16 Out 4",
        "P16 Out 5", "P16 Out 6", "P16 Out 7", "P16 Out 8", "P16 Out 9", "P16 Out 10", "P16 Out 11",
        "P16 Out 12", "P16 Out 13", "P16 Out 14", "P16 Out 15", "P16 Out 16" };
    /**
     * Four tap points; a subclass can replace them through getNames, as InsertOutputRouting does
     * with nine.
     */
    private static final String[] tapPointLabels = { "Pre EQ", "Post EQ", "Pre Fader", "Post Fader" };

    public OutputRouting(TrackContainer router, SessionListener session, boolean enabled)
    {
        // The enabled flag becomes every channel's updateUi argument, deciding whether each one
        // also registers a PathNode.
        options = new MainOutputBank[16];
        for (int i = 0; i < options.length; i++)
            options[i] = new MainOutputBank("/outputs/main/", i, router, session, enabled);

        primary = new OutputChannel[6];
        for (int i = 0; i < primary.length; i++)
            primary[i] = new OutputChannel("/outputs/aux/", i, router, session, enabled);

        secondary = new OutputChannel[16];
        for (int i = 0; i < secondary.length; i++)
            secondary[i] = new OutputChannel("/outputs/p16/", i, router, session, enabled);

        tertiary = new OutputChannel[2];
        for (int i = 0; i < tertiary.length; i++)
            tertiary[i] = new OutputChannel("/outputs/rec/", i, router, session, enabled);
    }

    @Override
    public final String[] getNamesFor(TrackContainer router)
    {
        // Position in this list is the source's index: 0 OFF, 1–3 the mains, 4–19 tracks 48–63,
        // 20–25 tracks 64–69, 26–57 direct outs of tracks 0–31, 58–65 direct outs of tracks 32–39,
        // 66–73 the FX pairs, then 74–76 Monitor L, Monitor R and Talkback, for 77 entries.
        // router.tracks must hold at least 70 tracks, or the loops throw
        // ArrayIndexOutOfBoundsException.
        List list = new ArrayList<>();
        list.add("OFF");
        list.add("Main L");
        list.add("Main R");
        list.add("Main M/C");

        for (byte i = 48; i < 64; i++)
            list.add(router.tracks[i].toString());

        for (byte i = 64; i < 70; i++)
            list.add(router.tracks[i].toString());

        for (byte i = 0; i < 32; i++)
            list.add("DirOut " + router.tracks[i].toString());

        for (byte i = 32; i < 40; i++)
            list.add("DirOut " + router.tracks[i].toString());

        // Each pass adds an L and an R name, e.g. "DirOut Fx 1L" then "DirOut Fx 1R".
        for (byte i = 1; i <= 4; i++)
        {
            list.add("DirOut Fx " + i + "L");
            list.add("DirOut Fx " + i + "R");
        }

        list.add("Monitor L");
        list.add("Monitor R");
        list.add("Talkback");
        return (String[]) list.toArray(new String[list.size()]);
    }

    @Override
    public final String[] getHintsFor(TrackContainer router)
    {
        // getNamesFor builds a new array on every call, so overwriting index 0 leaves the names
        // list itself untouched.
        String[] output = this.getNamesFor(router);
        output[0] = "Insert";
        return output;

    }
    @Override
    public String[] getNames()
    {
        return tapPointLabels;
    }

    /**
     * This getter and the two below return the static main, aux and P16 label arrays directly, not
     * copies.
     */
    @Override
    public final String[] getHints()
    {
        return outputLabels;
    }

    @Override
    public final String[] getLabelsList()
    {
        return auxOutputLabels;
    }

    @Override
    public final String[] getUnitList()
    {
        return p16OutputLabels;
    }
}
