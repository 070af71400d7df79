package com.pelverix.mixingstationlibrary.surface.selector;

/**
 * Item consisting of the item name and index
 *
 */
public final class IndexedItem
{
    /**
     * Item index
     */
    public final int index;

    /**
     * Item name
     */
    public final String name;

    /**
     * Constructor
     *
     * @param index Item index
     * @param name  Item name
     */
    public IndexedItem(int index, String name)
    {
        // Both fields are final. index is what ItemListSurface compares with the current activity
        // id.
        this.index = index;
        this.name = name;
    }
}
