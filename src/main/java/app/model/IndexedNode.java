package app.model;

import app.graph.serial.Serializer;

/**
 * A node with a fixed integer index.
 */
public class IndexedNode extends BaseNode {

    /**
     * Set once at construction.
     */
    public final int index;

    public IndexedNode(Serializer serializer, NodeHandler handler, String name, Object value, int index) {
        super(serializer, handler, name, value);
        this.index = index;
    }
}
