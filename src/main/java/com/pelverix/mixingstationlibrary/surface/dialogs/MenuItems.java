/*
 * Adds items and sub-menus to an Android Menu, mapping a small visibility code to the action-bar
 * display mode and an icon resource of -1 to no icon.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;

/**
 * Menu item helpers
 */
public final class MenuItems {

    /**
     * Visibility 0 means never in the action bar, 1 always, 2 if room; any other value leaves the
     * platform default.
     */
    public static MenuItem addMenuItem(int id, String title, int resId, int visibility,
                                       final Menu menu) {

        // Every item goes in group 0 with order 0, so items appear in the order they are added.
        final MenuItem item = menu.add(0, id, 0, title);

        switch (visibility) {
            case 0:
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                break;
            case 1:
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 2:
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                break;
        }

        if (resId != -1) {
            item.setIcon(resId);
        }

        return item;
    }

    /**
     * Same visibility codes and -1 icon rule as addMenuItem, applied to the item that opens the
     * sub-menu.
     */
    public static SubMenu addSubMenu(String title, int resId, int visibility,
                                     final Menu parentMenu) {
        SubMenu subMenu = parentMenu.addSubMenu(title);
        switch (visibility) {
            case 0:
                subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                break;
            case 1:
                subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 2:
                subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                break;
        }

        if (resId != -1) {
            subMenu.setIcon(resId);
        }

        return subMenu;
    }

    /**
     * Always shown in the action bar, with a fixed id that menu handlers can match.
     */
    public static void addMutegroupsItem(Menu menu) {
        MenuItem item = menu.add(0, ViewIds.Menu_Mutegroups, 0, "Mutegroups");
        item.setIcon(DrawableIds.ic_action_dial_pad);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void addResetItem(Menu menu) {
        MenuItem item = menu.add(0, ViewIds.Menu_Reset, 0, "Reset");
        item.setIcon(DrawableIds.ic_action_undo);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
