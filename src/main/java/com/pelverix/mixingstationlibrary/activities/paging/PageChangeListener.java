package com.pelverix.mixingstationlibrary.activities.paging;

/**
 * Notifies the listener about a page change
 */
public interface PageChangeListener {

    /**
     * Called with the new zero-based page, only after it has passed the range check.
     */
    void onPageChanged(int page);
}
