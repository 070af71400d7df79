/*
 * Three int id constants, declared in descending value order.
 */
package com.pelverix.mixingstationlibrary;

public final class LayoutIds {
    public static final int layout_faderpopup = 2130903042;
    public static final int alert_new_scene = 2130903041;
    public static final int activity_surface = 2130903040;
}
