package com.pelverix.mixingstationlibrary.activities.paging;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;

/**
 * Splits items into pages of fixed size and switches them via menu items
 */
public final class PageNavigator {
    public PageChangeListener listener;
    private int page = 0;
    /**
     * Number of items per page
     */
    private final int itemsPerPage;
    private final int pageCount;

    /**
     * @param pageCount Number of available pages
     */
    public PageNavigator(int pageCount) {
        // The page size is fixed at ten. pageCount comes from the caller and is not derived from
        // it.
        this.itemsPerPage = 10;
        this.pageCount = pageCount;
    }

    /**
     * Handles a menu item click
     *
     * @param menuId the menu item id of the passed {@link MenuItem}
     * @return true, if the {@link MenuItem} is handled
     */
    public boolean handleMenuItem(int menuId) {
        // Returns true for next and previous even when the page stays the same at either bound.
        if (menuId == ViewIds.Menu_Nextchannel) {
            setPage(page + 1);
            return true;
        } else if (menuId == ViewIds.Menu_Prevchannel) {
            setPage(page - 1);
            return true;
        }
        return false;
    }

    public int getPageStart() {
        // For example, page 2 starts at item 20.
        return page * itemsPerPage;
    }

    public int getPageEnd() {
        // The end is inclusive: page 2 ends at item 29. It is not limited to the item count, so
        // the last page can reach past the last item.
        return ((page + 1) * itemsPerPage) - 1;
    }

    /**
     * @param page Page number, starting at 0
     */
    public void setPage(int page) {
        // Out-of-range pages are ignored and the listener is not called. Previous on page 0 and
        // next on the last page therefore do nothing.
        if (page < 0 || page >= pageCount) {
            return;
        }
        this.page = page;
        // listener must be set before the first in-range page change.
        listener.onPageChanged(this.page);
    }

    /**
     * Adds a "previous channel/page" item to the menu
     *
     * @param menu Menu
     */
    public static void addPrevMenuItem(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, ViewIds.Menu_Prevchannel, Menu.NONE, "Previous");
        item.setIcon(DrawableIds.ic_action_back);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Adds a "next channel/page" item to the menu
     *
     * @param menu Menu
     */
    public static void addNextMenuItem(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, ViewIds.Menu_Nextchannel, Menu.NONE, "Next");
        item.setIcon(DrawableIds.ic_action_forward);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
