/*
 * Reacts to changes of the routing node that MainViewActivity watches by posting a
 * ConfigRefreshTask to GraphFactories.pointFactory. The subtitle update then runs through that
 * executor rather than inside the notification.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import app.graph.GraphFactories;
import app.model.ValueListener;

final class ConfigChangeListener implements ValueListener {
    final MainViewActivity owner;

    private ConfigChangeListener(MainViewActivity page) {
        this.owner = page;
    }

    ConfigChangeListener(MainViewActivity page, byte unused) {
        this(page);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        GraphFactories.pointFactory.execute(new ConfigRefreshTask(this));
    }
}
