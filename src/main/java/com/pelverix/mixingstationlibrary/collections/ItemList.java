/*
 * Holds Channel items in a raw ArrayList, adding lookups that match elements by their name field;
 * getNames returns shortName values instead.
 */
package com.pelverix.mixingstationlibrary.collections;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;

import java.util.ArrayList;

/**
 * List of inputs/outputs, matched by name
 */
public final class ItemList extends ArrayList {
    /**
     * Removes only the first element whose name matches; with no match the list is left unchanged.
     */
    public final void removeItem(Channel item) {
        int size = size();
        for (int i = 0; i < size; i++) {
            if (((Channel) get(i)).name.equals(item.name)) {
                remove(get(i));
                break;
            }
        }
    }

    public final String[] getNames() {
        String[] names = new String[size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Channel) get(i)).shortName;
        }
        return names;
    }

    /**
     * Overloads ArrayList.indexOf for Channel arguments; gives the index of the first name match,
     * or -1.
     */
    public final int indexOf(Channel item) {
        int size = size();
        int i;
        for (i = 0; i < size; i++) {
            if (((Channel) get(i)).name.equals(item.name)) {
                return i;
            }
        }
        return -1;
    }
}
