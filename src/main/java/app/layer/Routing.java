package app.layer;

import app.core.mixer.data.model.track.bus.Bus;
import app.slots.Slot;
import app.track.TrackContainer;

/**
 * The slots on the main view's faders (written from its callers): the selected layer's slots, or
 * the channels an IDCA or DCA assigns. As the channel selector it steps the channel pages through
 * the channels on the faders.
 */
public final class Routing extends Bus {
    public final TrackContainer container;
    /**
     * The selected slot position, -1 for none.
     */
    public int selectedChannel = -1;

    public Routing(TrackContainer container) {
        super("Layer");
        this.container = container;
    }

    /**
     * True while the selected slot is one of these.
     */
    public final boolean isEnabled() {
        return selectedChannel != -1;
    }

    /**
     * Selects the first slot showing track index, or none when no slot shows it. The index the
     * page showed before is not read.
     */
    public final void setIndex(int oldIndex, int index) {
        selectedChannel = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (((Slot) slots.get(i)).rank == index) {
                selectedChannel = i;
                return;
            }
        }
    }

    /**
     * Selects the next slot that shows a channel, wrapping to the first, and returns its track
     * index. Blank and IDCA slots are passed over.
     */
    public final int next() {
        return step(1);
    }

    public final int previous() {
        return step(slots.size() - 1);
    }

    private int step(int by) {
        int position = selectedChannel;
        for (int n = 0; n < slots.size(); n++) {
            position = (position + by) % slots.size();
            int rank = ((Slot) slots.get(position)).rank;
            if (rank >= 0 && !Slot.isSuccessCode(rank)) {
                selectedChannel = position;
                return rank;
            }
        }
        return ((Slot) slots.get(selectedChannel)).rank;
    }
}
