/*
 * Keeps the action bar title in step with the track. Each change on the listened node, and the
 * direct call from ChannelPage.onActivate, builds a TitleRunnable with the track's text at that
 * moment and hands it to pointFactory to run.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.graph.GraphFactories;
import app.model.ValueListener;

final class TitleCallback implements ValueListener {

    final ChannelPage page;

    private TitleCallback(ChannelPage page) {
        this.page = page;
    }

    TitleCallback(ChannelPage page, byte marker) {
        this(page);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        this.postTitle();
    }

    public final void postTitle() {
        TitleRunnable task = new TitleRunnable(this.page, this.page.activity.actionBar,
                this.page.track.toString(), (byte) 0);
        GraphFactories.pointFactory.execute(task);
    }
}
