/*
 * Scores each channel in an incoming level array by how steadily it rises. Across calls it keeps
 * each channel's previous level, smoothed slope and count, along with the loudest channel and the
 * mean level. The slope weight comes from the source node through a LevelSink listener registered
 * in the constructor, so later changes to that node update the weight. The previous, slope and
 * counts arrays and targetParam are not set in this class. They must be assigned before onChange
 * runs, and each array needs at least as many entries as the incoming level arrays. detach removes
 * both listeners.
 */
package app.meter;

import app.model.BaseNode;
import app.model.ValueListener;

/*
 *      Tend to level changes over time.
 */

public final class LevelTracker
implements ValueListener
{
// Public Instance Fields

        public BaseNode sourceParam;
        public BaseNode targetParam;

        float slopeWeight;
        public float previous[];
        public float slope[];
        public float average;
        public int peakIndex;
        public int counts[];

// Private Instance Fields

        private int stableFrames;
        private final LevelSink sink;

// Constructors

        public LevelTracker(BaseNode sourceParam) {
                super();
                stableFrames    = 0;
                slopeWeight     = 0.05f;
                this.sink       = new LevelSink(this);
                this.sourceParam = sourceParam;
                // The weight is read from the node's current value, which must be a Float, before
                // listening starts, so the 0.05 default is replaced at once.
                sink.setSlopeWeight((Float)sourceParam.getValue());
                sourceParam.addListener(sink, false);
        }

/*

        Track each channel's level slope over time and
        update its count.

*/

        @Override
        public final void onChange(Object value, Object sender, Object node) {
                float[] levels = (float[]) value;
                float maxValue = 0;
                int maxChannel = 0;
                float averageValue = 0;
                for( int i=0; i<levels.length; i++ ) {
                        float lastValue = levels[i];
                        float lastValueInChannel = previous[i];
                        float lastSlope = slope[i];
                        float changeDelta = lastValue - lastValueInChannel;
                        float averageDelta = lastValue - average;
                        // A flat or falling channel has its count reset, unless it sits more than
                        // 0.1 above the previous mean; in that case the count drops by one.
                        if( changeDelta <= 0 ) {
                                if( averageDelta <= 0.1f ) {
                                        counts[i] = 0;
                                } else {
                                        counts[i]--;
                                }
                        } else if( lastSlope >= 0 ) {
                                // The float sum is truncated back to int. For example, count 3,
                                // weight 0.05 and slope 4 give (int)(3 + 1.2) = 4.
                                counts[i] += (1 + slopeWeight * lastSlope);
                        }
                        // This is exponential smoothing of 90% old slope and 10% new change; for
                        // example, slope 2 with change 1 gives 1.9.
                        slope[i]    = lastSlope * 0.9f + changeDelta * 0.1f;
                        previous[i] = lastValue;
                        // maxValue starts at 0, so when every level is at or below 0, channel 0 is
                        // taken as the loudest.
                        if( lastValue > maxValue ) {
                                maxValue = lastValue;
                                maxChannel = i;
                        }
                        averageValue += lastValue;
                }
                if( maxChannel == peakIndex ) {
                        stableFrames += 1;
                } else {
                        stableFrames = 0;
                }
                // Once the same channel has stayed loudest for more than 45 consecutive calls with
                // a non-negative slope, it gains 2 extra counts on each further call.
                if( stableFrames > 45 && slope[peakIndex] >= 0 ) {
                        counts[peakIndex] += 2;
                }
                peakIndex = maxChannel;
                int length = levels.length;
                // An empty array gives 0f/0, which makes average NaN.
                average = averageValue / length;
        }

/*

        Detach our listeners.

*/

        public final void detach() {
                targetParam.removeListener(this);
                sourceParam.removeListener(sink);
        }
}
