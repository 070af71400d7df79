/*
 * Shows one routing row of five labels: header, mode name, selected scene, selected snippet and a
 * level mark. getText reads modeValue and levelValue, so both must be assigned first. It rebinds
 * the two indexed labels only when their index changes, and sets the highlight. toggleListener
 * writes the level mark on its own, and onDetach removes every listener from the values they
 * watch.
 */
package com.pelverix.mixingstationlibrary.surface.routing2;

import app.model.ValueListener;
import app.show.control.CueSlot;
import app.show.control.Show;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Routing page surface
 */
public final class RoutingPageSurface extends GroupSurface implements ValueListener
{
    /**
     * Updates the level label when the skip value changes
     */
    public ToggleListener toggleListener = new ToggleListener(this, (byte) 0);
    public Show levelValue;
    public TextLabel modeLabel;
    // Mode values
    public CueSlot modeValue;
    TextLabel levelLabel;
    /**
     * Both start at -1, the same value as unselected, so a first getText with nothing selected
     * leaves those labels untouched.
     */
    private int lastMode = -1, lastLevel = -1;
    // Indexed item labels
    private IndexedLabel modeItem, levelItem;
    private TextLabel header;

    public RoutingPageSurface(BaseSurface parent, int id)
    {
        super(parent, id);

        // Header
        this.header = new TextLabel(parent, "", 0);
        addChild(this.header);

        // Mode
        this.modeLabel = new TextLabel(parent, "", 1);
        addChild(this.modeLabel);

        this.modeItem = new IndexedLabel(parent, "");
        addChild(this.modeItem);

        // Level
        this.levelItem = new IndexedLabel(parent, "");
        addChild(this.levelItem);
        // Only ToggleListener writes to it.
        this.levelLabel = new TextLabel(parent, "");
        addChild(this.levelLabel);
    }

    @Override
    public void onChange(Object value, Object sender, Object node)
    {
        getText();
    }

    public void getText()
    {
        // Mode value
        this.header.setText(this.modeValue.label());
        this.modeLabel.setText((String) this.modeValue.name.getValue());

        // Mode label
        int selIndex = (Integer) this.modeValue.scene.getValue();
        // Unchanged indices skip the rebinding, and the old binding is detached before a new item
        // is bound. A scene index of 3 binds sceneSlots[3].name, shown with the prefix "3: ".
        if (this.lastMode != selIndex)
        {
            this.lastMode = selIndex;
            this.modeItem.onDetach();
            if (selIndex >= 0)
            {
                this.modeItem.setItem(this.levelValue.scenes.sceneSlots[selIndex].name, selIndex);
            }
            else
            {
                // Unselected
                this.modeItem.setText(null);
            }
        }

        // Level
        int level = (Integer) this.modeValue.bit.getValue();
        if (this.lastLevel != level)
        {
            this.lastLevel = level;
            this.levelItem.onDetach();
            if (level >= 0)
            {
                this.levelItem.setItem(this.levelValue.snippets.snippetSlots[level].name, level);
            }
            else
            {
                this.levelItem.setText(null);
            }
        }

        // Check for highlight
        this.highlighted = ((Integer) this.levelValue.controlMode.getValue() == 0 &&
                ((Integer) this.levelValue.position.getValue() == this.groupId));
    }

    @Override
    public void onDetach()
    {
        // Detaches every child first, then unhooks the value listeners.
        super.onDetach();
        if (this.modeValue != null)
        {
            // skip is watched by toggleListener, not by this page, so it is removed separately.
            this.modeValue.skip.removeListener(this.toggleListener);
            this.modeValue.number.removeListener(this);
            this.modeValue.scene.removeListener(this);
            this.modeValue.bit.removeListener(this);
        }
        if (this.levelValue != null)
            this.levelValue.position.removeListener(this);
    }
}
