package app.task;

import app.model.BoundedValueHolder;
import app.track.TrackContainer;

/*
 *      Display a peak hold for all meters
 *      in a device type.
 */

public abstract class PeakHold implements Runnable {

// Public Instance Fields

    public final TrackContainer store;
    /**
     * Amount subtracted from a holder's maxValue on each applyHoldTo call; 0 means peak hold is
     * off.
     */
    protected int hold = 0;

// Private Instance Fields

    private volatile Thread worker;
    private volatile boolean running = false;

/*

        To enable peak hold, specify a non-zero hold value.
        To disable peak hold, specify zero as hold count.

*/

    public PeakHold(TrackContainer store, int hold) {
        this.store = store;
        setHoldTime(hold);
    }

/*

        Worker Thread Interface.

*/

    public final void stop() {
        // Cleared before the interrupt so the loop in run sees false and ends instead of sleeping
        // again.
        running = false;
        if( worker != null ) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * Zero stops the worker; any other value updates the hold and starts a worker only if none is
     * running, so repeated calls never start a second thread.
     */
    public final void setHoldTime(int hold) {
        this.hold = hold;
        if( hold == 0 ) {
            stop();
        } else if( !running ) {
            running = true;
            worker = new Thread(this, "PeakHold");
            worker.start();
        }
    }

/*

        Implement the worker's main method.

*/

    @Override
    public void run() {
        // An interrupt is swallowed and the loop ends once running is false or this thread is no
        // longer the current worker; onTick runs on the worker thread about once a second.
        while( running && worker == Thread.currentThread() ) {
            try {
                Thread.sleep(1000);
                onTick();
            }
            catch( InterruptedException x ) {
            }
        }
    }

    public abstract void onTick();

    /**
     * Null sources are ignored. Example: hold 20 lowers maxValue from 100 to 80 on each call.
     */
    public final void applyHoldTo(BoundedValueHolder source) {
        if( source != null ) {
            source.maxValue -= (float) hold;
        }
    }
}
