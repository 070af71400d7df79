/*
 * Abstract group whose subclasses supply names, hints, labels and units, either fixed or per track
 * container, alongside three output channel arrays and one main output bank array.
 */
package app.param.group;

import app.mixer.output.routing.MainOutputBank;
import app.mixer.output.routing.OutputChannel;
import app.track.TrackContainer;

public abstract class ParamGroup {

    public abstract String[] getNames();
    public abstract String[] getHints();

    public abstract String[] getNamesFor(TrackContainer tracks);
    public abstract String[] getHintsFor(TrackContainer tracks);

    public abstract String[] getLabelsList();
    public abstract String[] getUnitList();

    public OutputChannel primary[];
    public OutputChannel secondary[];
    public OutputChannel tertiary[];
    public MainOutputBank options[];
}
