/*
 * Plain holder of frequency, filter type and on nodes, used as sideChain.
 */
package app.mixer.node;

import app.model.BaseNode;

public class PortGroup {
    public BaseNode frequency;
    public BaseNode filterType;
    public BaseNode on;
}
