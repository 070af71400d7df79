/*
 * Single-method refresh hook; NodeBase, Port, ProcessorNode, ValueNode and OutputNode implement it
 * as empty.
 */
package app.mixer.node;

public interface Updatable {
    void update();
}
