/*
 * Plain holder of enabled, slot and level nodes, all starting null.
 */
package app.mixer.node;

import app.model.BaseNode;

public class PortSet {
    public BaseNode enabledNode;
    public BaseNode slotNode;
    public BaseNode levelNode;
}
