/*
 * Runnable posted by ConfigChangeListener that refreshes the main view's subtitle through the
 * listener's owner.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

final class ConfigRefreshTask implements Runnable {
    final ConfigChangeListener owner;

    ConfigRefreshTask(ConfigChangeListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.updateSubtitle();
    }
}
