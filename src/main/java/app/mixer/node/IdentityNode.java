/*
 * Source node for MixChannel: control carries the group name and outputPort the color, which
 * starts at 8.
 */
package app.mixer.node;

import app.model.BaseNode;
import app.model.LabeledNode;

public final class IdentityNode extends NodeBase {
    public IdentityNode() {
        this.control = new LabeledNode("IDCA", "IDCA");
        this.outputPort = BaseNode.of(Integer.valueOf(8));
    }
}
