/*
 * Keeps a value with a list of change listeners and, optionally, a name, a handler and a
 * serializer that turn the node into bytes. setValue stores the value and tells every listener;
 * when a sender is given, it also passes the serialized current value to the handler. Without a
 * name, the byte methods return null and setValue sends nothing.
 */
package app.model;

import app.graph.serial.Serializer;
import app.net.codec.Property;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseNode implements Node {

    /**
     * Builds a node with only a value: no name, handler or serializer.
     */
    public static BaseNode of(Object value) {
        return new BaseNode(value);
    }

    public static BaseNode create(Object value) {
        return of(value);
    }

    /**
     * Each method here touches the list only while holding its lock.
     */
    public final List listeners = new ArrayList();
    /**
     * The node name; without it nothing is serialized or sent.
     */
    public String name;
    public NodeHandler handler;
    public Serializer serializer;
    /**
     * The current value.
     */
    public Object value;

    public BaseNode(Serializer serializer, NodeHandler handler, String name, Object value) {
        this.serializer = serializer;
        this.handler = handler;
        this.value = value;
        this.name = name;
    }

    public BaseNode(Object value) {
        this.value = value;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public void setValue(Object value, Object sender) {
        // Listeners are told for any sender, including null, and before the handler.
        this.value = value;
        notifyListeners(sender);
        // A null sender updates listeners only and sends nothing to the handler.
        if (sender != null) {
            if (name != null && handler != null) {
                handler.onBytes(getBytes());
            }
        }
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public final void addListener(ValueListener listener, boolean sendCurrentValueImmediately) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        // Only the handler is asked for the current state; the new listener is not called.
        if (sendCurrentValueImmediately && handler != null) {
            handler.onNode(this);
        }
    }

    @Override
    public void removeListener(ValueListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public final void notifyListeners(Object sender) {
        synchronized (listeners) {
            // Listeners run while the lock is held, so add or remove calls from other threads wait
            // until all of them return.
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((ValueListener) iterator.next()).onChange(value, sender, this);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public final byte[] getModelBytes() {
        // A named node needs a serializer, since the call goes to it without a check.
        if (name == null) return null;
        else return serializer.serialize(this);
    }

    public byte[] getBytes() {
        if (name == null) return null;
        else return serializer.serializeCurrent(this);
    }

    @Override
    public final void handleEvent(Property event) {
        // Incoming properties are applied through the serializer, which must be set.
        serializer.writeTo(event, this);
    }
}
