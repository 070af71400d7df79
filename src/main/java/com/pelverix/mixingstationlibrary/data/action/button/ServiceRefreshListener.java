/*
 * Rebinds every button group to the manager's service whenever the hub's refreshed node reports a
 * change, the same work ButtonManager.onChange does for binding and change events.
 */
package com.pelverix.mixingstationlibrary.data.action.button;

import app.model.ValueListener;

import java.util.Iterator;

final class ServiceRefreshListener implements ValueListener {
    final ButtonManager manager;

    private ServiceRefreshListener(ButtonManager manager) {
        this.manager = manager;
    }

    // Accessor constructor used by ButtonManager
    ServiceRefreshListener(ButtonManager manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Iterator iterator = this.manager.buttons.iterator();

        while (iterator.hasNext()) {
            ((ButtonAction) iterator.next()).bind(this.manager.service);
        }

    }
}
