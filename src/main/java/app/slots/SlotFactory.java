package app.slots;

import app.mixer.mix.MixChannel;
import app.track.TrackContainer;

/*
 *      Factory for creating slots.
 */

public final class SlotFactory {

// Slots Factory Methods

/*

        The slot is an empty slot if its rank is -1. Else, it
        refers to the device with that specific rank in the
        specified device type.

*/

    public static Slot createSlot(int rank, TrackContainer devices) {
        // Any rank other than -1 indexes devices.tracks directly, so it must lie in 0..length-1;
        // for -1 devices is not read and may be null.
        return (rank == -1) ? new EmptySlot() :
            new Slot(rank, devices.tracks[rank]);
    }

    /**
     * No -1 check here: the rank is stored as given, with this channel as the track.
     */
    public static Slot createSlot(int rank, MixChannel device) {
        return new Slot(rank, device);
    }

}
