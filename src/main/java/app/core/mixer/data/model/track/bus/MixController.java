package app.core.mixer.data.model.track.bus;

import app.graph.GraphFactories;
import app.layer.Layer;
import app.layer.LayerSet;
import app.layer.Routing;
import app.model.BaseNode;
import app.model.ValueListener;
import app.slots.Slot;
import app.storage.StorageException;
import app.storage.StorageFolder;
import app.track.TrackContainer;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Written from its callers: the selection state of the main view. It holds the layers, the
 * selected layer and the slots it puts on the faders (routing), the selected mix (-1 the main LR
 * mix, 0.. a send bus, -2 the bus selector) and whether the faders show the sends to that mix
 * (sends on fader). Callers reach one node under several names, listed at each node.
 */
public final class MixController implements ValueListener {
    public final TrackContainer container;
    public final LayerSet layers;
    public final Routing routing;
    public final BusSelector sndBuses;
    public final Bus masterBus = new Bus("Main LR");

    /**
     * The selected layer, -1 for none. Also modeNode.
     */
    public final BaseNode layerNode = BaseNode.of(-1);
    public final BaseNode modeNode = layerNode;
    /**
     * The selected mix. Also slotSelector, selection and routingNode.
     */
    public final BaseNode busNode = BaseNode.of(-1);
    public final BaseNode slotSelector = busNode;
    public final BaseNode selection = busNode;
    public final BaseNode routingNode = busNode;
    /**
     * Sends on fader. Also enabledNode, activeToggle and lrMode.
     */
    public final BaseNode enabled = BaseNode.of(false);
    public final BaseNode enabledNode = enabled;
    public final BaseNode activeToggle = enabled;
    public final BaseNode lrMode = enabled;
    /**
     * Notified whenever the slots on the faders change.
     */
    public final BaseNode refreshNode = BaseNode.of(0);
    /**
     * Events for the buttons and MIDI controls, posted to the task runner so that rebinding them
     * never adds listeners to a node while it notifies: another layer (also inputEvents), another
     * mix or sends on fader (also controlEvents), new slots on the faders (also valueEvents).
     */
    public final BaseNode bindings = BaseNode.of(null), inputEvents = bindings;
    public final BaseNode changes = BaseNode.of(null), controlEvents = changes;
    public final BaseNode refreshed = BaseNode.of(null), valueEvents = refreshed;

    public boolean stereoLink;
    /**
     * Faders laid out while sends on fader is off.
     */
    public int slotCount = LayerSet.DEFAULT_LAYER_SIZE;

    public MixController(TrackContainer container) {
        this.container = container;
        this.layers = new LayerSet(container);
        this.routing = new Routing(container);
        this.sndBuses = new BusSelector(container);
        layerNode.addListener(this, false);
        busNode.addListener(this, false);
        enabled.addListener(this, false);
    }

    /**
     * A new selected layer puts its slots on the faders. Another mix or sends on fader only
     * posts its event.
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        if (node != layerNode) {
            GraphFactories.pointFactory.execute(new NotifyTask(changes));
            return;
        }
        int index = (Integer) value;
        routing.selectedChannel = -1;
        routing.clear();
        if (index >= 0 && index < layers.size()) {
            for (Slot slot : (List<Slot>) layers.layerAt(index).getSlots()) {
                routing.addSlot(slot);
            }
        }
        refreshRouting();
        GraphFactories.pointFactory.execute(new NotifyTask(bindings));
    }

    /**
     * Loads the layers saved for reconnecting (then removed) or the "default" ones. False when
     * neither file exists or it cannot be read.
     */
    public final boolean load(StorageFolder folder) throws StorageException {
        File file = folder.findFile(".layer");
        if (file == null) {
            return false;
        }
        try {
            layers.load(file);
        } catch (IOException e) {
            return false;
        }
        folder.removeFile(".layer");
        layerNode.setValue(layers.isEmpty() ? -1 : 0, null);
        return true;
    }

    /**
     * Saves the layers as name.layer; under the reconnect prefix the next load picks them up.
     */
    public final boolean save(StorageFolder folder, String name) {
        return layers.save(folder, name);
    }

    /**
     * Back to the default layers, the first one selected.
     */
    public final void reset() {
        layers.reset();
        layerNode.setValue(layers.isEmpty() ? -1 : 0, null);
    }

    public final int getCount() {
        return layers.count();
    }

    public final Layer getLayer(int index) {
        return layers.layerAt(index);
    }

    /**
     * Removes a layer and selects again, so the faders show no removed slots; a selection past
     * the end moves to the last layer.
     */
    public final void removeLayer(int index) {
        layers.remove(index);
        int selected = (Integer) layerNode.getValue();
        layerNode.setValue(Math.min(selected, layers.size() - 1), null);
    }

    public final Routing getRouting() {
        return routing;
    }

    public final void refreshRouting() {
        refreshNode.notifyListeners(null);
        GraphFactories.pointFactory.execute(new NotifyTask(refreshed));
    }

    public final boolean isActive() {
        return (Boolean) enabled.getValue();
    }

    /**
     * The selected mix; with onlyActive, -1 (the main mix) while sends on fader is off.
     */
    public final int selectedIndex(boolean onlyActive) {
        if (onlyActive && !isActive()) {
            return -1;
        }
        return (Integer) busNode.getValue();
    }

    /**
     * The bank on the faders: the bus selector's channels while it is selected, else the routing.
     */
    public final Bus getBus() {
        if ((Integer) busNode.getValue() == -2) {
            return sndBuses;
        }
        return routing;
    }

    /**
     * The most faders a bank can fill: one per track.
     */
    public final int busCount() {
        return container.tracks.length;
    }

    /**
     * The mixes a channel sends to: one per track of getTracks().
     */
    public final int sendCount() {
        return container.getTracks().length;
    }

    /**
     * The send bus at index, named after its mix.
     */
    public final Bus getBusAt(int index) {
        return new Bus(container.getTracks()[index].toString());
    }
}
