/*
 * Forwards a change of the service's index node to every action in every button group by calling
 * onServiceChanged with the manager's service, so actions whose target depends on that index can
 * rebind.
 */
package com.pelverix.mixingstationlibrary.data.action.button;

import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.actiongroup.ActionGroup;
import com.pelverix.mixingstationlibrary.data.service.MixService;

import java.util.Iterator;

final class ServiceBindListener implements ValueListener {
    final ButtonManager manager;

    private ServiceBindListener(ButtonManager manager) {
        this.manager = manager;
    }

    // Accessor constructor used by ButtonManager
    ServiceBindListener(ButtonManager manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Iterator iterator = this.manager.buttons.iterator();

        while (iterator.hasNext()) {
            // The list holds ButtonAction objects, which are ActionGroups, and each group yields
            // MixAction entries.
            ActionGroup group = (ActionGroup) iterator.next();
            MixService service = this.manager.service;
            Iterator actions = group.iterator();

            while (actions.hasNext()) {
                MixAction action = (MixAction) actions.next();
                action.onServiceChanged(service);
            }
        }
    }
}
