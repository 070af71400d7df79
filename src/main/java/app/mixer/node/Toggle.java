package app.mixer.node;

import app.model.BaseNode;

public class Toggle {
    /**
     * Each Toggle gets BaseNode.of(false) at construction; the other two nodes start null.
     */
    public BaseNode state = BaseNode.of(false);
    public BaseNode switchNode;
    public BaseNode offNode;
}
