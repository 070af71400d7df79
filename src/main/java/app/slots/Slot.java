package app.slots;

import app.track.slot.Track;

/*
 *      A single slot that can hold a track.
 */

public class Slot implements Comparable {

// Public Instance Fields

    public int rank;
    public Track device;

/*

        This Comparable method is used to sort according to
        slot order.

*/

    @Override
    public int compareTo(Object slot) {
        // Throws ClassCastException for anything that is not a Slot, since the raw Comparable
        // accepts any object.
        Slot other = (Slot) slot;

        // Ascending by rank, so an empty slot (-1) comes first; equal ranks compare as 0.
        return (other.rank > rank) ? -1 :
               (other.rank < rank) ? 1 : 0;
    }

// Constructors

        Slot(int rank, Track device) {
                this.rank   = rank;
                this.device = device;
        }

/*

        Returns true if the code is 200 or above.

*/

    public static boolean isSuccessCode( int code ) {
        return (code >= 200);
    }
}
