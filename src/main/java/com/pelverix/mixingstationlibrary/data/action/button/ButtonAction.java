/*
 * Builds a button's group of actions from a saved config node: each entry of its "actions" list is
 * turned into a MixAction by ParameterFactory, bound to the given service and passed to the group.
 */
package com.pelverix.mixingstationlibrary.data.action.button;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.parameters.ParameterFactory;
import com.pelverix.mixingstationlibrary.data.actiongroup.ActionGroup;
import com.pelverix.mixingstationlibrary.data.service.MixService;

import java.util.List;

/**
 * Contains and manages button actions
 */
public final class ButtonAction extends ActionGroup {

    /**
     * Creates a empty button action
     */
    public ButtonAction() {
    }

    /**
     * Creates a button action from the given config
     */
    public ButtonAction(ConfigNode config, final MixService service) {
        List<ConfigNode> actions = config.getList("actions");
        for (ConfigNode node : actions) {
            MixAction action = ParameterFactory.fromConfig(node);
            // A null result from the factory ends the loop, so entries after the first one it
            // cannot build are not loaded.
            if (action == null) {
                break;
            }

            action.bind(service);
            this.indexOf(action);
        }
    }
}
