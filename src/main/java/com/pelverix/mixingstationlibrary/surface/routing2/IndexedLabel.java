package com.pelverix.mixingstationlibrary.surface.routing2;

import app.model.Node;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Label which prefixes its text with the index
 *
 */
public final class IndexedLabel extends TextLabel
{
    /**
     * Set only by setItem.
     */
    private String prefix;

    public IndexedLabel(BaseSurface parent, String kind)
    {
        super(parent, kind, 1);
    }

    /**
     * Set a new item
     *
     * @param item Item
     */
    public void setItem(Node item, int index)
    {
        // Index 3 gives the prefix "3: ".
        this.prefix = String.valueOf(index) + ": ";
        super.bind(item);
    }

    /**
     * Null clears the label without the prefix. Any other text is shown after the current prefix.
     */
    @Override
    public void setText(String text)
    {
        // Prefix
        if (text == null)
            super.setText("");
        else
            super.setText(this.prefix + text);
    }
}
