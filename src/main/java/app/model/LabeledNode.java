package app.model;

import app.graph.serial.Serializer;

/**
 * A string node with a label that stands in for an empty value.
 */
public final class LabeledNode extends BaseNode {
    /**
     * May be null, in which case an empty value displays as null.
     */
    protected String label;

    public LabeledNode(String value, String label) {
        super(value);
        this.label = label;
    }

    public LabeledNode(Serializer serializer, NodeHandler handler, String name, String value, String label) {
        super(serializer, handler, name, value);
        this.label = label;
    }

    /**
     * @return the value, or the label if the value is empty
     */
    public final String getDisplayName() {
        // value must be a non-null String or this throws.
        return ((String) value).equals("") ? label : (String) super.getValue();
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        return label;
    }
}
