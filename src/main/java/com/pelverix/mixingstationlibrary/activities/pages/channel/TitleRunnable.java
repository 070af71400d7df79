/*
 * Sets a fixed title string on an action bar when run. The title is captured at construction, so a
 * later track change needs a new task.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.app.ActionBar;

final class TitleRunnable implements Runnable {

    final ChannelPage page;
    private final ActionBar bar;
    private final String title;

    TitleRunnable(ChannelPage page, ActionBar bar, String title, byte marker) {
        this(page, bar, title);
    }

    private TitleRunnable(ChannelPage page, ActionBar bar, String title) {
        this.page = page;
        this.bar = bar;
        this.title = title;
    }

    @Override
    public final void run() {
        this.bar.setTitle(this.title);
    }
}
