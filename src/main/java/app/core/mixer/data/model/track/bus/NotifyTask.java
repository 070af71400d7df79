package app.core.mixer.data.model.track.bus;

import app.model.BaseNode;

/**
 * Notifies an event node's listeners once posted to the task runner, after the change that
 * posted it has reached every listener of the changed node.
 */
final class NotifyTask implements Runnable {
    private final BaseNode event;

    NotifyTask(BaseNode event) {
        this.event = event;
    }

    @Override
    public final void run() {
        event.notifyListeners(null);
    }
}
