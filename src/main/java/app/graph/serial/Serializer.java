package app.graph.serial;

import app.model.Node;
import app.net.codec.Property;

/**
 * interface class for abstracting different serialization methods
 */
public abstract class Serializer {
    /**
     * serialize only the default name of the property into a binary with
     * no associated value or value type
     *
     * @param node to read from
     * @return serialized property stream
     */
    public abstract byte[] serialize(Node node);

    /**
     * serialize the provided value
     *
     * @param node to read from
     * @param value value to serialize
     * @return serialized property stream
     */
    public abstract byte[] serializeWith(Node node, Object value);

    /**
     * serialize with current value for the property
     *
     * @param node to read from
     * @return serialized property stream containing current value
     */
    public abstract byte[] serializeCurrent(Node node);

    /**
     * serialize using int representation for the value stored for the property
     *
     * @param node to read from
     * @return serialized property stream with value of property represented as an int
     */
    public abstract byte[] serializeAsInt(Node node);

    /**
     * modify the value of the given node based on property message representation
     *
     * @param message to process
     * @param node to write to
     */
    public abstract void writeTo(Property message, Node node);
}
