/*
 * Pop-up dialog holding a HorizontalFader bound to a node, with a title showing the label and the
 * node's formatted value. The dialog listens to the node from construction, binds the fader in
 * onCreate, and detaches both in onStop. Each value change hands a TitleUpdater to
 * GraphFactories.pointFactory.
 */
package com.pelverix.mixingstationlibrary.ui;

import app.graph.GraphFactories;
import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelverix.mixingstationlibrary.LayoutIds;
import com.pelverix.mixingstationlibrary.ViewIds;

public final class FaderDialog extends Dialog implements ValueListener {

    String label;
    Scale scale;
    private Node node;
    private HorizontalFader fader;

    public FaderDialog(Context context, String label, Node node, Scale scale) {
        super(context);
        this.label = label;
        this.scale = scale;
        this.node = node;
        // Listening starts before the dialog is shown, so the title is current on first display.
        node.addListener(this, true);
        updateTitle((Float) node.getValue());
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        updateTitle((Float) value);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.layout_faderpopup);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(true);

        fader = (HorizontalFader) findViewById(ViewIds.FaderControl00);
        fader.bind(null, node, scale);
    }

    @Override
    protected final void onStop() {
        node.removeListener(this);
        fader.unbind();
    }

    private void updateTitle(Float value) {
        if(scale != null) {
            // Skipped without a scale, since TitleUpdater formats through it.
            GraphFactories.pointFactory.execute(new TitleUpdater(this, value));
        }
    }

}
