package app.layer;

import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;
import app.slots.SlotFactory;
import app.storage.StorageFolder;
import app.track.TrackContainer;
import app.track.gate.GateSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The layers of the main view and the fader grid size (written from its callers), saved as
 * "name.layer" in the model's folder.
 */
public final class LayerSet extends ArrayList<Layer> implements ElementSource {
    /**
     * Grid size meaning "fit the screen".
     */
    public static final int AUTO_GRID = 200;
    /**
     * Tracks per default layer.
     */
    public static final int DEFAULT_LAYER_SIZE = 8;

    public final TrackContainer container;
    public int gridSize = AUTO_GRID;

    public LayerSet(TrackContainer container) {
        this.container = container;
    }

    public final Layer layerAt(int index) {
        return get(index);
    }

    public final int count() {
        return size();
    }

    /**
     * Appends an empty layer named after its position. The gate source is not read.
     */
    public final void addLayer(GateSource gate) {
        add(new Layer("Layer " + (size() + 1)));
    }

    public final void move(int from, int to) {
        add(to, remove(from));
    }

    /**
     * The default layers: every track once, in banks of DEFAULT_LAYER_SIZE, on an automatic grid.
     */
    public final void reset() {
        clear();
        gridSize = AUTO_GRID;
        int trackCount = container.tracks.length;
        for (int first = 0; first < trackCount; first += DEFAULT_LAYER_SIZE) {
            Layer layer = new Layer("Layer " + (size() + 1));
            for (int i = first; i < trackCount && i < first + DEFAULT_LAYER_SIZE; i++) {
                layer.addSlot(SlotFactory.createSlot(i, container));
            }
            add(layer);
        }
    }

    /**
     * Replaces the layers with those of the file. A file without layers or with a slot that
     * names no track is reported as an IOException and leaves the layers as they were.
     */
    public final void load(File file) throws IOException {
        ConfigNode root = ConfigDocument.read(file);
        ArrayList<Layer> loaded = new ArrayList<Layer>();
        try {
            for (ConfigNode node : root.getList("layers")) {
                loaded.add(new Layer(node, container));
            }
        } catch (RuntimeException e) {
            throw new IOException("Not a layer file: " + file.getName());
        }
        clear();
        addAll(loaded);
        gridSize = root.getInt("gridSize", AUTO_GRID);
    }

    /**
     * Writes the layers to name.layer; false when the file cannot be written.
     */
    public final boolean save(StorageFolder folder, String name) {
        try {
            new ConfigDocument(getElement()).write(folder.resolveFile(name + ".layer"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final ConfigNode getElement() {
        ConfigNode root = new ConfigNode();
        root.put("gridSize", gridSize);
        JsonArray array = new JsonArray();
        for (Layer layer : this) {
            array.add(layer.getElement());
        }
        root.put("layers", array);
        return root;
    }
}
