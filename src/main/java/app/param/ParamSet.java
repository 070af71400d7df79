/*
 * Abstract parameter set whose subclasses supply display texts and an index mapping, alongside
 * public node arrays and a selected node.
 */
package app.param;

import app.model.BaseNode;

public abstract class ParamSet {

    public abstract String[] getLabels();
    public abstract String[] getUnits();
    public abstract String[] getChoices();
    public abstract String[] getDescriptions();
    public abstract String[] getTooltips();

    public abstract int mapIndex(int index);

    public BaseNode flags[];
    public BaseNode counts[];
    public BaseNode intValues[];
    public BaseNode toggles[];
    public BaseNode selected;
}
