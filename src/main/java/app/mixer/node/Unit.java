/*
 * Abstract band of gain, frequency, q and type nodes; subclasses give its indices and names.
 */
package app.mixer.node;

import app.model.BaseNode;

public abstract class Unit {
    public BaseNode gain;
    public BaseNode frequency;
    public BaseNode q;
    public BaseNode type;

    public void reset() {
    }

    public abstract int[] getIndices();

    public abstract String[] getNames();
}
