/*
 * Converts between node values and MessageCodec byte streams, choosing the encoding from the
 * runtime type of the value. Outgoing messages pair the node's name with its value. Incoming
 * Property messages are converted to the type of the node's current value before being written
 * with setValue.
 */
package app.graph.serial;

import app.model.Node;
import app.net.codec.MessageCodec;
import app.net.codec.Property;

/**
 * serializer that encodes the value of a node according to its runtime type
 * (float, int, bool as int, or string)
 */
public final class TypedSerializer extends Serializer {
    @Override
    public final byte[] serialize(Node node) {
        return MessageCodec.encodeString(node.getName());
    }

    @Override
    public final byte[] serializeCurrent(Node node) {
        return serializeWith(node, (Object) node.getValue());
    }

    @Override
    public final byte[] serializeWith(Node node, Object value) {
        byte[] buffer = null;
        final String id = node.getName();
        // Booleans are sent as 1 or 0; a null value or any other type leaves buffer null, and that
        // null is returned.
        if (value instanceof Float) {
            buffer = MessageCodec.encodeStringFloat(id, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            buffer = MessageCodec.encodeStringInt(id, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            buffer = MessageCodec.encodeStringInt(id, ((Boolean) value).booleanValue() ? 1 : 0);
        } else if (value instanceof String) {
            buffer = MessageCodec.encodeStringPair(id, (String) value);
        }
        return buffer;
    }

    @Override
    public final byte[] serializeAsInt(Node node) {
        final Object value = node.getValue();
        int v = 0;
        // A float is truncated, e.g. 3.7 encodes 3; any other type encodes 0.
        if (value instanceof Float) {
            v = (int) ((Float) value).floatValue();
        } else if (value instanceof Integer) {
            v = (int) ((Integer) value).intValue();
        }
        return MessageCodec.encodeStringInt(node.getName(), v);
    }

    @Override
    public final void writeTo(Property message, Node node) {
        final Object value = node.getValue();
        Object newValue;
        if (value instanceof Float) {
            // An Integer payload fails this cast and is converted in the catch, e.g. 5 becomes
            // 5.0.
            try {
                newValue = (Float) message.value;
            } catch (ClassCastException cce) {
                newValue = ((Integer) message.value).floatValue();
            }
        } else if (value instanceof Boolean) {
            newValue = ((Integer) message.value).intValue() != 0;
        } else {
            newValue = (Object) message.value;
        }
        // A null originator means a SendingNode receiving the value stores it and notifies its
        // listeners but does not send it back out.
        node.setValue(newValue, null);
    }
}
