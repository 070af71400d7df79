package app.mixer.node;

import app.model.BaseNode;

/**
 * Three separate nodes, all null until whoever builds the set assigns them.
 */
public class PortSet {
    public BaseNode portA;
    public BaseNode portB;
    public BaseNode portC;
}
