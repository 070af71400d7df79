package app.mixer.sync;

import app.net.HostInfo;

/**
 * Delivers one HostInfo when run later. The listener is checked again because it may have been
 * cleared in the meantime.
 */
final class InfoNotifier implements Runnable {

    final InfoListener owner;
    private final HostInfo info;

    public InfoNotifier(InfoListener owner, HostInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onDeviceFound(info.alias, info.host, info.address);
        }
    }
}
