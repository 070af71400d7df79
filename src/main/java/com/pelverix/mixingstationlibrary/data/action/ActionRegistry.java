/*
 * Declares position-based storage for MixAction entries: finding an entry's index, inserting or
 * fetching by position, listing all entries and clearing them.
 */
package com.pelverix.mixingstationlibrary.data.action;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

import java.util.List;

/**
 * Interface for a class which stores actions
 */
public interface ActionRegistry {

    int indexOf(MixAction node);

    void insertAt(MixAction node, int location);

    MixAction getAt(int location);

    List getAll();

    void clear();
}
