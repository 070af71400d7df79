package app.layer;

import app.bank.ChannelBank;
import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;
import app.mixer.mix.MixChannel;
import app.slots.Slot;
import app.slots.SlotFactory;
import app.track.TrackContainer;

import java.util.List;

/**
 * One named layer of the main view (written from its callers): the channels, blank slots and
 * IDCAs shown on the faders, in order. An IDCA slot has a rank from 200 on, a blank slot -1 and a
 * channel slot its track index.
 */
public final class Layer extends ChannelBank implements ElementSource {
    /**
     * The most slots one layer holds.
     */
    public static final int MAX_SLOTS = 32;
    /**
     * Rank of the first IDCA slot (Slot.isSuccessCode).
     */
    public static final int IDCA_BASE = 200;

    private String name;

    public Layer(String name) {
        this.name = name;
    }

    /**
     * Reads a layer written by getElement. An IDCA slot is rebuilt from its saved group.
     */
    public Layer(ConfigNode node, TrackContainer container) {
        this.name = node.getString("name", "");
        for (ConfigNode slotNode : node.getList("slots")) {
            int rank = slotNode.getInt("rank", -1);
            if (Slot.isSuccessCode(rank)) {
                addSlot(SlotFactory.createSlot(rank, new MixChannel(slotNode.getNode("idca"), container)));
            } else {
                addSlot(SlotFactory.createSlot(rank, container));
            }
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean canAddSlot() {
        return size() < MAX_SLOTS;
    }

    /**
     * Appends an IDCA slot and returns its rank, one above the highest IDCA rank so far.
     */
    public final int addChannel(MixChannel channel) {
        int rank = IDCA_BASE;
        for (Slot slot : (List<Slot>) slots) {
            if (slot.rank >= rank) {
                rank = slot.rank + 1;
            }
        }
        addSlot(SlotFactory.createSlot(rank, channel));
        return rank;
    }

    /**
     * The name of the slot at the given position; a blank slot has none of its own.
     */
    public final String nameOf(int index) {
        Slot slot = (Slot) slots.get(index);
        return slot.device == null ? "Blank Channel" : slot.device.toString();
    }

    @Override
    public final ConfigNode getElement() {
        ConfigNode node = new ConfigNode();
        node.put("name", name);
        JsonArray array = new JsonArray();
        for (Slot slot : (List<Slot>) slots) {
            ConfigNode slotNode = new ConfigNode();
            slotNode.put("rank", slot.rank);
            if (slot.device instanceof MixChannel) {
                slotNode.put("idca", ((MixChannel) slot.device).getElement());
            }
            array.add(slotNode);
        }
        node.put("slots", array);
        return node;
    }
}
