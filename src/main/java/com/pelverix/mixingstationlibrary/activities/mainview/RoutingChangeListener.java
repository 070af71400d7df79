/*
 * Watches the controller's lrMode value for MainViewActivity. On any change it posts a
 * RoutingRefreshTask to GraphFactories.pointFactory, so the subtitle is recomputed through that
 * executor.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import app.graph.GraphFactories;
import app.model.ValueListener;

final class RoutingChangeListener implements ValueListener {
    final MainViewActivity owner;

    private RoutingChangeListener(MainViewActivity page) {
        this.owner = page;
    }

    RoutingChangeListener(MainViewActivity page, byte unused) {
        this(page);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        GraphFactories.pointFactory.execute(new RoutingRefreshTask(this));
    }
}
