/*
 * Holds one output's two integer parameters, source and tap position, created under a path built
 * from the parent prefix and a one-based channel number. Both are registered with the session at
 * construction. When updateUi is true, a PathNode for that path is also given to the session, with
 * this object as its PointWriter. writePoint turns incoming text values into the integers those
 * parameters store.
 */
package app.mixer.output.routing;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.util.NumberFormatter;

public class OutputChannel implements PointWriter
{
    public BaseNode sourceSetting;
    public BaseNode positionSetting;

    public OutputChannel(String parent, int channelIndex, TrackContainer router, SessionListener session, boolean updateUi)
    {
        // channelIndex is zero-based; the +1 makes the number in the path one-based.
        String name = parent + NumberFormatter.toTwoDigits(channelIndex + 1);
        this.sourceSetting = router.createParam(name + "/src", 0);
        session.onValueChanged(this.sourceSetting, updateUi);

        this.positionSetting = router.createParam(name + "/pos", 0);
        session.onValueChanged(this.positionSetting, updateUi);

        if (updateUi)
            session.onValue(new PathNode(name, router, this));
    }

    @Override
    public final void writePoint(int type, String value)
    {
        // Type 1 parses decimal text and throws NumberFormatException on anything else; type 2
        // maps a position label to 0–8; every other type is ignored.
        switch (type)
        {
            case 1:
                this.sourceSetting.setValue(Integer.parseInt(value), null);
            break;

            case 2:
                // These labels are spelled differently from InsertOutputRouting's display names
                // but follow the same order. Any unmatched label leaves the position unchanged,
                // e.g. "POST" stores 8 and "POST+M" stores nothing.
                if (value.equals("IN/LC"))
                    this.positionSetting.setValue(0, null);
                else if (value.equals("IN/LC+M"))
                    this.positionSetting.setValue(1, null);
                else if (value.equals("<-EQ"))
                    this.positionSetting.setValue(2, null);
                else if (value.equals("<-EQ+M"))
                    this.positionSetting.setValue(3, null);
                else if (value.equals("EQ->"))
                    this.positionSetting.setValue(4, null);
                else if (value.equals("EQ->+M"))
                    this.positionSetting.setValue(5, null);
                else if (value.equals("PRE"))
                    this.positionSetting.setValue(6, null);
                else if (value.equals("PRE+M"))
                    this.positionSetting.setValue(7, null);
                else if (value.equals("POST"))
                    this.positionSetting.setValue(8, null);
            break;

            default:
                return;
        }
    }
}
