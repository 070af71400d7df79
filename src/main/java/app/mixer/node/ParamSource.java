/*
 * Abstract source of names and float values, plus node fields.
 */
package app.mixer.node;

import app.model.BaseNode;

public abstract class ParamSource {
    public BaseNode[] nodes;
    public BaseNode node;

    public abstract String[] getNames();

    public abstract float[] getValues();
}
