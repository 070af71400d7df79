package app.mixer.sync;

import app.network.session.SessionCallback;
import java.util.Iterator;

/**
 * Requests targets[startIndex..endIndex) one at a time and waits until apply() clears its tasks
 * slot.
 */
final class SyncWorker implements Runnable {

    final ConsoleSyncer owner;
    int index;

    public SyncWorker(ConsoleSyncer owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        int i = owner.startIndex[index];
        int max = owner.endIndex[index];
        try {
            // Math.random() * 250 truncates to 0–249, so start delays of 10–259 ms stagger the
            // three workers.
            Thread.sleep((long) (Math.random() * 250D) + 10L);
        } catch (InterruptedException e) {
        }
        while (owner.active && i < max) {
            byte[] message = owner.targets[i].getModelBytes();
            String name = owner.targets[i].getName();
            if (message != null) {
                owner.tasks[index] = owner.targets[i];
                owner.hub.sendTo(message);
                int retry = 0;
                // wait for the reply, resending every 50 polls
                while (owner.tasks[index] != null) {
                    if (!owner.active)
                        break;
                    try {
                        Thread.sleep(2L);
                    } catch (InterruptedException e) {
                    }
                    retry++;
                    if (retry % 50 == 0)
                        owner.hub.sendTo(message);
                    if (retry == 2000) {
                        for (Iterator it = owner.listeners.iterator(); it.hasNext(); )
                            ((SessionCallback) it.next()).onNameChanged("No response for " + name + "\nThis error may be caused by an incompatible firmware");
                        owner.active = false;
                        return;
                    }
                }
            }
            i++;
            owner.completed++;
            reportProgress();
        }
        // Each worker that reaches its range end while still active counts into failures. The
        // third one resets the syncer.
        if (!owner.active)
            return;
        owner.failures++;
        if (owner.failures == 3)
            owner.reset();        
    }
    
    private void reportProgress() {
        // Example: 7 of 20 targets done gives 35. Listeners hear only when the rounded percentage
        // changes.
        int percent = (int) Math.round(((float) owner.completed / (float) owner.targets.length) * 100.0);
        if (percent != owner.lastPercent) {
            owner.lastPercent = percent;
            for (Iterator i = owner.listeners.iterator(); i.hasNext(); )
                ((SessionCallback) i.next()).onChannelSelected(percent);
        }
    }
}
