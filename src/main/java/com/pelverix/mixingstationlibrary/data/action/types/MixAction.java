/*
 * Base for every button action: it holds the name and the enabled and inverted flags, saves them
 * with a type number and version into a config node, and reads them back through two key sets.
 * Subclasses add their own fields via writeSettings and the read hooks, and create a Control in
 * bind. The ValueControl methods forward to that control and do nothing when none exists. Enabled
 * actions pass refresh calls up to their parent.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.json.ConfigNode;
import app.json.ElementSource;

import com.pelverix.mixingstationlibrary.data.action.Refreshable;
import com.pelverix.mixingstationlibrary.data.action.ValueControl;
import com.pelverix.mixingstationlibrary.data.control.action.binding.Control;
import com.pelverix.mixingstationlibrary.data.boolprop.BoolPropertyBinding;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * A interactive parameter in the template
 */
public abstract class MixAction implements ElementSource, ValueControl, Refreshable {

    /**
     * The controller
     */
    protected Control controller;
    /**
     * Empty until loaded or set; createView uses it as the toggle label.
     */
    protected String name = "";
    protected boolean enabled = true;
    /**
     * True to invert the button output
     */
    protected boolean inverted = false;
    /**
     * Receives refresh calls while this action is enabled; may be null.
     */
    public Refreshable parent;

    /**
     * Restores this {@link MixAction}
     * from config is version is 1
     *
     * @param config the config file
     */
    public final void loadV1(ConfigNode config) {
        // Keys "name", "iOut" and "enable" are the ones getElement writes alongside "v" 1, so this
        // method reads back a saved element; each read falls back to the current value when a key
        // is absent.
        this.name = config.get("name", this.name);
        this.inverted = config.get("iOut", this.inverted);
        this.enabled = config.get("enable", this.enabled);

        this.readSettings(config);
    }

    /**
     * Reads the older key names "enabled" and "invertOutput" and hands subclass fields to
     * readLegacySettings instead of readSettings.
     */
    public final void loadV2(ConfigNode config) {
        this.name = config.get("name", this.name);
        this.enabled = config.get("enabled", this.enabled);
        this.inverted = config.get("invertOutput", this.inverted);

        this.readLegacySettings(config);
    }

    /**
     * Restores all implementation specific settings
     */
    protected abstract void readSettings(ConfigNode config);

    /**
     * Reads legacy button config
     */
    protected abstract void readLegacySettings(ConfigNode config);

    /**
     * Saves this {@link MixAction} and all sub elements
     *
     * @return the appropriate configuration element
     */
    @Override
    public final ConfigNode getElement() {
        // Common keys are written first, then subclass keys through writeSettings; "type" comes
        // from getType, and each subclass in this package returns a distinct number.
        ConfigNode node = new ConfigNode();
        node.put("name", this.name);
        node.put("iOut", this.inverted);
        node.put("enable", this.enabled);
        node.put("type", this.getType());
        node.put("v", 1);

        this.writeSettings(node);

        return node;
    }

    /**
     * Saves all specific settings for the class
     */
    protected abstract void writeSettings(ConfigNode config);

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public abstract int getType();

    public final boolean isInverted() {
        return this.inverted;
    }

    public final void setInverted(boolean invertOutput) {
        this.inverted = invertOutput;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        // refresh runs after the flag is set, so turning an action off does not notify the parent,
        // while turning it on does.
        this.enabled = enabled;
        this.refresh();
    }

    /**
     * Releases the current control; FxRackAction overrides this to drop its rack listener before
     * calling it.
     */
    public void resetController() {
        if (this.controller != null) {
            this.controller.release();
        }
    }

    /**
     * Binds this action to the specified session
     */
    public abstract void bind(final MixService session);

    @Override
    public final void refresh() {
        // Stops at disabled actions and at actions without a parent.
        if (this.enabled && this.parent != null) {
            this.parent.refresh();
        }
    }

    /**
     * Creates a view for this action
     */
    public final BaseWidget createView(final BaseSurface panel) {
        ToggleSurface surface = new ToggleSurface(panel, this.name);
        // The toggle's state is bound to this action through BoolPropertyBinding.
        surface.attachState(new BoolPropertyBinding(this), true, true);
        return surface;
    }

    /**
     * Creates a surface element use create a surface template
     */
    public abstract BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session);

    /**
     * Called when the service is attached to the interface
     */
    public void onServiceAttached(final MixService session) {
    }

    /**
     * Called when the app state has changed
     */
    public void onServiceChanged(final MixService session) {

    }

    @Override
    public final float getLevel() {
        // Without a control the level reads 0 and isMuted reads false; the setters below then do
        // nothing.
        return this.controller == null ? 0f : this.controller.getLevel();
    }

    @Override
    public final boolean isMuted() {
        return this.controller != null && this.controller.isMuted();
    }

    @Override
    public final void reset() {
        if (this.controller != null) {
            this.controller.reset();
        }
    }

    @Override
    public final void setIndex(int channelIndex) {
        if (this.controller != null) {
            this.controller.setIndex(channelIndex);
        }
    }

    @Override
    public final void setTarget(final int id) {
        if (this.controller != null) {
            this.controller.setTarget(id);
        }
    }

    @Override
    public final void setMuted(boolean mute) {
        if (this.controller != null) {
            this.controller.setMuted(mute);
        }
    }

    @Override
    public final void setLevel(float level) {
        if (this.controller != null) {
            this.controller.setLevel(level);
        }
    }
}
