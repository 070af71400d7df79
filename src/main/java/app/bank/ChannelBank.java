package app.bank;

import app.slots.Slot;
import app.track.slot.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the slot bank that ChannelStripSurface2.showChannel reads (written from its
 * callers): an ordered list of slots, each holding a track and its rank. Layers, the routing shown
 * on the faders and the send buses are banks.
 */
public class ChannelBank {
    /**
     * Raw list of Slot, in fader order.
     */
    public final List slots = new ArrayList();

    public final List getSlots() {
        return slots;
    }

    public final int size() {
        return slots.size();
    }

    public final void addSlot(Slot slot) {
        slots.add(slot);
    }

    public final void clear() {
        slots.clear();
    }

    /**
     * Returns the track of the first slot with the given rank, or null when no slot has it. IDCA
     * slots have ranks from 200 on, channel slots the track index.
     */
    public final Track trackAt(int rank) {
        Slot slot = getSlot(rank);
        return slot == null ? null : slot.device;
    }

    /**
     * The first slot with the given rank, or null when no slot has it.
     */
    public final Slot getSlot(int rank) {
        for (Slot slot : (List<Slot>) slots) {
            if (slot.rank == rank) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Removes the first slot with the given rank, if any.
     */
    public final void removeSlot(int rank) {
        slots.remove(getSlot(rank));
    }

    /**
     * Moves the slot at from to position to; the slots in between shift by one.
     */
    public final void move(int from, int to) {
        slots.add(to, slots.remove(from));
    }
}
