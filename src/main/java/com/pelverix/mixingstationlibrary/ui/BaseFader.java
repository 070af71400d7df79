/*
 * Shared base for fader views tied to a Node: the position is a fraction in 0..1, and the Scale
 * converts it to and from node values. bind registers the view as a listener and replays the
 * node's value through onChange; setPosition clamps the position and writes it back; unbind
 * detaches the listener but keeps the other fields.
 */
package com.pelverix.mixingstationlibrary.ui;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base class for faders bound to a node
 */
public abstract class BaseFader extends View implements ValueListener {

    protected String text;
    protected float position;
    protected float delta;
    protected Node node;
    protected Scale scale;
    protected boolean active;
    protected float smoothing = 0.09f;

    public BaseFader(Context context) {
        super(context);
    }

    public BaseFader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String text, Node node, Scale scale) {
        this.text = text;
        this.node = node;
        this.scale = scale;
        if(scale.step > 0.15f) {
            smoothing = 0.3f;
        }
        node.addListener(this, true);
        // Replays the current value with a null sender, so subclasses that skip their own echoes
        // still sync the view at bind time.
        onChange(node.getValue(), null, null);
    }

    public final void unbind() {
        if(node != null) {
            node.removeListener(this);
            node = null;
        }
    }

    public void setText(String text) {
        if(this.text == null || !this.text.equals(text)) {
            this.text = text;
            invalidate();
        }
    }

    protected final void setPosition(float targetPos, Object sender) {

        if (targetPos > 1.0f) {
            targetPos = 1.0f;
        } else if (targetPos < 0) {
            targetPos = 0;
        }

        this.position = targetPos;

        if(node != null) {
            // Passing the sender lets listeners tell this fader's own writes from outside changes.
            node.setValue(scale.toIndex(position), sender);
        }
    }

}
