package app.mixer.node;

import app.model.BaseNode;

/**
 * Leaves every Mapper method to subclasses; units and node start null.
 */
public abstract class Group implements Mapper {
    public Unit[] units;
    public BaseNode node;
}
