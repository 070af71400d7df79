package app.graph.leaf;

import app.graph.serial.Serializer;
import app.model.BaseNode;
import app.model.NodeHandler;

/**
 * class adds capability for node to be sent over wire.
 */
public final class SendingNode extends BaseNode {

    /**
     * when true will serialise just the integer value
     */
    public boolean compact = false;

    @Override
    public final void setValue(Object value, Object originator) {
        // Only Float values are accepted; any other type throws ClassCastException.
        final Float direct = (Float) value;
        setAndSend(direct, originator);
    }

    /**
     * construct node
     *
     * @param serial     model for serializing and deserializing messages
     * @param target     handler receiving the serialized bytes
     * @param name       unique name at this leaf
     * @param initValue  initial value for leaf
     */
    public SendingNode(Serializer serial, NodeHandler target, String name, Float initValue) {
        super(serial, target, name, initValue);
    }

    /**
     * update node value, notify listeners and send the serialized value to the target
     *
     * @param value  new value
     * @param source source of change
     */
    public final void setAndSend(Float value, Object source) {
        this.value = value;
        // Listeners are told before any send, even when nothing is sent.
        notifyListeners(source);
        // Only changes with a source, a name and a target are sent. writeTo passes null, so
        // incoming values are not echoed.
        if (source != null && name != null && handler != null) {
            // compact truncates the value, so 2.7 is sent as 2.
            final byte[] msg = compact ? serializer.serializeAsInt(this) : serializer.serializeCurrent(this);
            handler.onBytes(msg);
        }
    }
}
