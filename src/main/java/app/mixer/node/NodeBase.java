/*
 * Abstract node with a labeled control and input, output and level ports; update does nothing
 * unless a subclass overrides it.
 */
package app.mixer.node;

import app.model.BaseNode;
import app.model.LabeledNode;

public abstract class NodeBase implements Updatable {
    public LabeledNode control;
    public BaseNode inputPort;
    public BaseNode outputPort;
    public BaseNode levelPort;

    @Override
    public void update() {
    }
}
