package app.model;

/**
 * BaseNode calls onBytes only for nodes with a name.
 */
public interface NodeHandler {
    /**
     * Receives a node whose current state is requested.
     */
    void onNode(Node node);

    /**
     * Receives the serialized bytes of a changed node.
     */
    void onBytes(byte[] bytes);
}
