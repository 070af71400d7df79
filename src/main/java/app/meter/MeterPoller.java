/*
 * Runs a background loop that wakes every 600 ms. On each pass, any channel whose tracker count is
 * above 32 and has not fallen since the previous pass has its mapped source node lowered by one
 * scale step, clamped at zero and snapped to the scale. peakLevels maps a channel index to an
 * index in source.nodes. source, range and pollThread are not set in this class, and running must
 * be made true before run is called. stop clears running and interrupts the thread, and the
 * interrupted sleep ends the loop.
 */
package app.meter;

import app.model.BaseNode;
import app.mixer.node.ParamSource;
import app.scale.Scale;

/*
 *      Non-blocking soft clip detector.
 *
 *      Every 600 ms, each channel whose tracker count is above 32
 *      and has not dropped since the last poll lowers its mapped
 *      source level by one scale step.
 */

public final class MeterPoller implements Runnable {

// Public Instance Fields

        public ParamSource source;
        public final LevelTracker tracker;
        public Thread pollThread;
        public boolean running;
        public int peakLevels[];
        public Scale range;

// Private Instance Fields

        private int previousLevels[];

// Constructors

        public MeterPoller(LevelTracker tracker) {
                super();
                running = false;
                // Both arrays hold 100 entries, so tracker.counts must not be longer than 100.
                peakLevels = new int[100];
                previousLevels = new int[100];
                this.tracker = tracker;
        }

/*

        Stop this Worker.

*/

        public final void stop() {
                if( pollThread != null ) {
                        running = false;
                        pollThread.interrupt();
                        pollThread = null;
                }
        }

/*

        Worker Entry Point.

*/

        @Override
        public final void run() {
                while( running ) {
                        try {
                                Thread.sleep(600);
                        } catch( InterruptedException e ) {
                                break;
                        }
                        for( int i=0; i<tracker.counts.length; i++ ) {
                                int diff, value;
                                value = tracker.counts[i];
                                diff = value - previousLevels[i];
                                if( value > 32 && diff >= 0 ) {
                                        int level = peakLevels[i];
                                        BaseNode sourceLevel = source.nodes[level];
                                        float currentLevel =
                                                ((Float)sourceLevel.getValue()).floatValue();
                                        // For example, with step 0.1 a level of 0.3 becomes 0.2,
                                        // while 0.05 clamps to 0.
                                        float newLevel = Math.max(0, currentLevel - range.step);
                                        sourceLevel.setValue(Float.valueOf(range.snapToStep(newLevel)), this);
                                }
                                previousLevels[i] = value;
                        }
                }
        }
}
