/*
 * Mapper left abstract, adding invert, trim, frequency and enabled nodes.
 */
package app.mixer.node;

import app.model.BaseNode;

public abstract class Mapping implements Mapper {
    public BaseNode invert;
    public BaseNode trim;
    public BaseNode frequency;
    public BaseNode enabled;
}
