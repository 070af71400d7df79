package app.slots;

/*
 *      An empty slot.
 */

public final class EmptySlot extends Slot {

// Constructors

        EmptySlot() {
                // Rank -1 with a null track marks the empty slot; -1 sorts before any slot of rank
                // 0 or above.
                super(-1, null);
        }
}
