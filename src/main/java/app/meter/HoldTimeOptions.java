/*
 * Offers fixed peak-hold choices as parallel label and value arrays, and declares hold nodes and
 * label and index methods for subclasses.
 */
package app.meter;

import app.model.BaseNode;
import app.track.TrackContainer;

public abstract class HoldTimeOptions {

    public static String[] getHoldLabels() {
        return 
            new String[]{"None","100 ms","200 ms","500 ms","1 sec","1.5 sec","2 sec"};
    }

    public static int[] getHoldValues() {
        // Value i pairs with label i, so index 3 gives "500 ms" and 10; each call builds a fresh
        // array.
        return new int[]{1,2,4,10,20,30,40};
    }

    public BaseNode holdSelect;
    public BaseNode holdTime;
    public BaseNode holdEnabled;
    public BaseNode holdDisplay;

    public abstract String[] getLabelsFor(TrackContainer tracks);
    public abstract void setHoldIndex(int index);
}
