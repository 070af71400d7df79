/*
 * Keeps a CheckBox and a Node holding a Boolean in step both ways. Node changes set the checked
 * state unless this box sent them. Clicks and long clicks write isChecked back with this box as
 * sender, asking an optional ValueGate first. unbind drops both the node and the gate.
 */
package com.pelverix.mixingstationlibrary.ui;

import app.model.Node;
import app.model.ValueListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A check box that is synced with its bound node
 */
public class BindCheckBox extends CheckBox implements ValueListener, View.OnClickListener, View.OnLongClickListener {

    private Node adapter;
    private ValueGate oscGate;

    public BindCheckBox(Context context) {
        super(context);
    }

    public BindCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(Node adapter) {
        this.adapter = adapter;
        adapter.addListener(this, true);
        setOnClickListener(this);
        setOnLongClickListener(this);
        // Node values must be non-null Booleans, since they are cast and then unboxed by
        // setChecked.
        updateChecked((Boolean) adapter.getValue(), null);
    }

    public final void unbind() {
        if (adapter != null) {
            adapter.removeListener(this);
            adapter = null;
        }
        oscGate = null;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        updateChecked((Boolean) value, sender);
    }

    private void updateChecked(Boolean pressed, Object sender) {
        if (sender != this) {
            setChecked(pressed);
        }
    }

    public Node getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        notifyAdapter();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long click does not toggle a CheckBox by itself, so it is flipped here; returning true
        // consumes it, so no click follows.
        setChecked(!isChecked());
        notifyAdapter();
        return true;
    }

    private void notifyAdapter() {
        //If a gate is set: notify adapter only if the gate allows it
        if(oscGate != null) {
            // With a gate set, a blocked change stays on screen but is not written to the node.
            if(oscGate.allowsUpdate() && adapter != null) {
                adapter.setValue(isChecked(), this);
            }
        } else if(adapter != null) {
            adapter.setValue(isChecked(), this);
        }
    }
}
