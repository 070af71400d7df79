/*
 * Shows one row of four labels (header, name, description, flags) and refreshes its highlight and
 * flags text whenever a watched value changes. getText needs both flagsValue and enabledValue
 * assigned. onDetach removes this listener from flagsValue.safes and enabledValue.position.
 */
package com.pelverix.mixingstationlibrary.surface.routing2;

import app.model.ValueListener;
import app.show.control.Scene;
import app.show.control.Show;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class FlagsSurface extends GroupSurface implements ValueListener
{
    public TextLabel nameLabel;
    public TextLabel descLabel;
    public TextLabel header;
    public Scene flagsValue;
    public Show enabledValue;
    private TextLabel flagsLabel;

    public FlagsSurface(BaseSurface parent, int id)
    {
        super(parent, id);

        // Header
        this.header = new TextLabel(parent, "", 0);
        addChild(this.header);

        this.nameLabel = new TextLabel(parent, "name", 1);
        addChild(this.nameLabel);

        this.descLabel = new TextLabel(parent, "desc", 1);
        addChild(this.descLabel);

        // Flags
        this.flagsLabel = new TextLabel(parent, "test", 1);
        addChild(this.flagsLabel);
    }

    @Override
    public void onChange(Object value, Object sender, Object node)
    {
        getText();
    }

    public void getText()
    {
        // Highlighted only while controlMode is 1 and position equals this row's groupId.
        this.highlighted = ((Integer) this.enabledValue.controlMode.getValue() == 1) && ((Integer) this.enabledValue.position.getValue() == this.groupId);

        // Flags
        String f = "";
        int safes = (Integer) this.flagsValue.safes.getValue();
        // Each set bit i of safes adds SECTION_NAMES[i] followed by " | ". A safes value of 5
        // (bits 0 and 2) lists the first and third names, and the text ends with the separator.
        for (int i = 0; i < Scene.SECTION_NAMES.length; i++)
        {
            if ((safes >> i & 1) == 1)
            {
                f += Scene.SECTION_NAMES[i] + " | ";
            }
        }
        this.flagsLabel.setText(f);
    }

    @Override
    public void onDetach()
    {
        // Each value is checked for null, so detaching a row whose values were never assigned only
        // detaches the labels.
        if (this.flagsValue != null)
            this.flagsValue.safes.removeListener(this);
        if (this.enabledValue != null)
            this.enabledValue.position.removeListener(this);
        this.nameLabel.onDetach();
        this.descLabel.onDetach();
    }
}
