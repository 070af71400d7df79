/*
 * Callback that, when invoked, has the owning CopyChannel send a copy command between the stored
 * channels, always with the flags value 63.
 */
package app.console.channel;

import app.graph.callback.Callback;

final class CopyCallback implements Callback {
    final CopyChannel copier;
    final int from;
    final int to;
    final int flags;

    CopyCallback(CopyChannel owner, int fromChannel, int toChannel) {
        this.copier = owner;
        this.from = fromChannel;
        this.to = toChannel;
        this.flags = 63;
    }

    @Override
    public final void invoke() {
        this.copier.sendCopyCommand(this.from, this.to, this.flags);
    }
}
