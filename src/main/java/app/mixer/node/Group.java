package app.mixer.node;

import app.model.BaseNode;

/**
 * Leaves every Mapper method to subclasses; bands and enabled start null.
 */
public abstract class Group implements Mapper {
    public Unit[] bands;
    public BaseNode enabled;
}
