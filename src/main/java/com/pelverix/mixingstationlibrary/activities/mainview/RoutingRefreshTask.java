/*
 * Runnable posted by RoutingChangeListener that makes the main view rebuild its action-bar
 * subtitle from the current lrMode and selection.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

final class RoutingRefreshTask implements Runnable {
    final RoutingChangeListener owner;

    RoutingRefreshTask(RoutingChangeListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.updateSubtitle();
    }
}
