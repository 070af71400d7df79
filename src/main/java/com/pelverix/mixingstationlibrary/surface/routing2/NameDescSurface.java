/*
 * Groups a name label and a description label as the two children of one row, in that order, so
 * the container's weights apply first to the name and then to the description.
 */
package com.pelverix.mixingstationlibrary.surface.routing2;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Displays the name and description
 *
 */
public final class NameDescSurface extends GroupSurface
{
    /**
     * Name and description labels
     */
    public TextLabel nameLabel, descLabel;

    public NameDescSurface(BaseSurface parent, int id)
    {
        super(parent, id);

        // Name
        this.nameLabel = new TextLabel(parent, "", 0);
        addChild(this.nameLabel);

        this.descLabel = new TextLabel(parent, "name", 1);
        addChild(this.descLabel);
    }
}
