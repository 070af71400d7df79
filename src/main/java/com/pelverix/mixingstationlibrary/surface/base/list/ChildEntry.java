package com.pelverix.mixingstationlibrary.surface.base.list;

import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Entry of a group surface
 *
 */
public final class ChildEntry
{
    /**
     * Surface
     */
    public BaseWidget surface;
}
