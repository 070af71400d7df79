/*
 * Edits one action from a controller's action registry on a channel strip surface, either a new
 * one (index -1) or an existing one at a stored index. onActivate gets the registry from the
 * subclass's getController and fills three value nodes (name, type, enabled) from the action or
 * from defaults. It then binds those nodes to the editor widgets and only after that listens to
 * the type node. A type change replaces the edited action with a fresh one of that type, and
 * onDeactivate copies name and enabled back and writes the action to the registry.
 */
package com.pelverix.mixingstationlibrary.activities.pages.action;

import app.json.ConfigNode;
import app.model.BaseNode;
import app.model.ValueListener;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.parameters.ChoiceOptions;
import com.pelverix.mixingstationlibrary.data.parameters.ParameterFactory;
import com.pelverix.mixingstationlibrary.surface.channel.ChannelStripSurface;

public abstract class BaseActionEditActivity extends ActivityController
        implements ValueListener {
    /**
     * Only passed to the editor surface when it is first created.
     */
    private final boolean editable;
    private ChannelStripSurface editor;
    /**
     * These nodes are shared with the editor widgets, and onDeactivate reads name and enabled back
     * from them; actionType starts at 0, which is the value of the "Current channel" option.
     */
    private BaseNode name = BaseNode.of("");
    private BaseNode actionType = BaseNode.of(0);
    private BaseNode enabled = BaseNode.of(true);
    // Repository of actions
    private ActionRegistry actionStore;
    // The edited action
    private MixAction action;
    private int controllerIndex;
    // The action index in the repository, -1 for a new action
    private int actionIndex;

    public BaseActionEditActivity(SurfaceActivity activity, int containerId,
                              int requestedOrientation, int controllerIndex,
                              int actionId, boolean editable) {
        super(activity, containerId, requestedOrientation);
        this.controllerIndex = controllerIndex;
        this.actionIndex = actionId;
        this.editable = editable;
    }

    @Override
    public final void loadState(ConfigNode node) {
        // Missing keys keep the values given to the constructor, so restored state wins only when
        // it was saved.
        this.actionIndex = node.getInt("actionIndex", this.actionIndex);
        this.controllerIndex = node.getInt("controllerIndex", this.controllerIndex);
    }

    @Override
    public final void onActivate() {
        this.actionStore = this.getController(this.controllerIndex);
        if (this.actionIndex == -1) {
            this.activity.actionBar.setSubtitle("New Action");
            // The default name counts the stored actions, e.g. with 3 actions already present the
            // new one is named "action-4".
            String name = "action-" + (this.actionStore.getAll().size() + 1);
            this.name.setValue(name, this);
            this.action =
                    ParameterFactory.ofType((int) this.actionType.getValue());
        } else {
            this.activity.actionBar.setSubtitle("Edit Action");
            this.action = this.actionStore.getAt(this.actionIndex);
            // These setValue calls happen before this class registers on actionType, so they do
            // not trigger onChange and replace the action just read from the registry.
            this.actionType.setValue(this.action.getType(), this);
            this.name.setValue(this.action.getName(), this);
            this.enabled.setValue(this.action.isEnabled(), this);
        }

        // The surface is built once and reused on later activations; only its bindings are
        // refreshed.
        if (this.editor == null) {
            this.editor = new ChannelStripSurface(this.activity.surfaceView,
                    this.mixService, this.editable);
        }

        // Action types offered by the editor, the action switcher only if the editor allows it
        ChoiceOptions options;
        // Labels and values pair by position, so "Current layer" selects type 8 and "FX" type 1;
        // the stereo list has ten entries, the other nine.
        if (this.editor.stereo) {
            options = new ChoiceOptions(new String[]{"Current channel",
                    "Current layer", "Fixed channel", "FX", "Action switcher", "Mutegroup", "Open view", "Layer select",
                    "Sends on fader", "Talkback"}, new int[]{0, 8, 9, 1, 2, 3, 4, 5, 6, 7});
        } else {
            options = new ChoiceOptions(new String[]{"Current channel",
                    "Current layer", "Fixed channel", "FX", "Mutegroup", "Open view", "Layer select", "Sends on fader",
                    "Talkback"}, new int[]{0, 8, 9, 1, 3, 4, 5, 6, 7});
        }
        // The selector writes the chosen value into actionType, which reaches onChange once the
        // listener is added at the end of onActivate.
        this.editor.channelSelector.setModelItemsAndValues(this.actionType, options.labels, options.values);
        this.editor.nameInput.bind(this.name);
        this.editor.activeButton.attachState(this.enabled, true, true);

        this.editor.loadMix(this.action);
        this.activity.applyState(this.editor);
        //Register the listener last
        this.actionType.addListener(this, false);
    }

    @Override
    public final void onDeactivate() {
        // update runs first so pending widget edits reach the action and the nodes before they are
        // read below.
        this.editor.update();
        this.action.setName((String) this.name.getValue());
        this.action.setEnabled((Boolean) this.enabled.getValue());
        this.action.bind(this.mixService);
        // An existing action is written back at the index it was loaded from.
        if (this.actionIndex >= 0) {
            this.actionStore.insertAt(this.action, this.actionIndex);
        } else {
            this.actionStore.indexOf(this.action);
        }
    }

    /**
     * @return Registry of the actions for the given controller index
     */
    protected abstract ActionRegistry getController(int actionRegistry);

    @Override
    public final void saveState(ConfigNode node) {
        node.setInt("actionIndex", this.actionIndex);
        node.setInt("controllerIndex", this.controllerIndex);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
        // Do not create any menu items
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // The action is rebuilt from scratch for the new type, so settings of the previous type
        // are dropped; name and enabled stay in their nodes and are applied on deactivate.
        this.action = ParameterFactory.ofType((int) value);
        this.editor.loadMix(this.action);
    }
}
