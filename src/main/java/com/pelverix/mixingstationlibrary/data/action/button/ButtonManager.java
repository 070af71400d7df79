/*
 * Holds the list of button action groups, loads it from and saves it to ".buttons" files in a
 * storage folder, and keeps every action bound to the mix service. The constructor registers
 * listeners on the controller hub and on the service's index node. Binding, change and refresh
 * events rebind every button, while index changes go through ServiceBindListener to each action's
 * onServiceChanged. Saved files carry one top-level "buttons" array whose entries are the groups'
 * config elements, the same shape loadFile reads back.
 */
package com.pelverix.mixingstationlibrary.data.action.button;

import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.json.JsonArray;
import app.model.ValueListener;
import app.core.mixer.data.model.track.bus.MixController;
import app.storage.StorageFolder;

import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;
import com.pelverix.mixingstationlibrary.data.exceptions.DataFormatException;
import com.pelverix.mixingstationlibrary.data.exceptions.DataWriteException;
import com.pelverix.mixingstationlibrary.data.service.MixService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages all button actions
 */
public final class ButtonManager implements ValueListener {
    /**
     * Ordered by position; getButton and the two listener classes in this package read it
     * directly.
     */
    public final List<ButtonAction> buttons = new ArrayList<ButtonAction>();
    /**
     * Shared with the listener classes, which pass it to bind and onServiceChanged.
     */
    final MixService service;

    /**
     * @param service the mix service
     * @param hub     the track hub
     */
    public ButtonManager(MixService service, MixController hub) {
        this.service = service;
        // Both hub nodes report to this object's onChange, which rebinds every button.
        hub.bindings.addListener(this, false);
        hub.changes.addListener(this, false);
        // The refresh listener also rebinds every button; the byte argument only selects its
        // package-level constructor.
        hub.refreshed.addListener(new ServiceRefreshListener(this, (byte) 0), false);
        // Changes to the index node make every action re-resolve its target through
        // onServiceChanged.
        this.service.mixData.indexNode.addListener(new ServiceBindListener(this, (byte) 0), false);
    }

    /**
     * Loads all saved buttons from a global file
     */
    public boolean loadButtons(StorageFolder storageFolder) throws DataFormatException, FileNotFoundException {
        // A bare ".buttons" file is loaded at position 0, replacing the current list, and is then
        // removed, so a later call finds nothing and returns false.
        File file = storageFolder.findFile(".buttons");
        if (file != null) {
            this.loadFile(file, 0);
            storageFolder.removeFile(".buttons");
            return true;
        }
        return false;
    }

    /**
     * Loads all buttons for the given layout from a file.
     * The system uses the given base path and adds xxx.buttons to it
     */
    public void loadButtonsFor(StorageFolder storageFolder, String filePath, int position) throws DataFormatException,
            FileNotFoundException {
        // The path gets ".buttons" appended, so "live" resolves to "live.buttons".
        File file = storageFolder.resolveFile(filePath + ".buttons");
        this.loadFile(file, position);
    }

    /**
     * Loads buttons from a file at the given position
     */
    private void loadFile(File file, int position) throws DataFormatException, FileNotFoundException {
        // Checked before any parsing, so a missing file leaves the current list untouched.
        if (!file.exists()) {
            throw new FileNotFoundException("File does not exist: " + file.getName());
        }
        try {
            // Reading happens before any clearing, so a file that cannot be read leaves the
            // current buttons in place.
            ConfigNode config = ConfigDocument.read(file);
            // Only position 0 clears; any other value appends the loaded groups after the existing
            // ones.
            if (position == 0) {
                // Clear existing data, if we should load from the beginning
                this.clearButtons();
            }
            List<ConfigNode> buttons = config.getList("buttons");
            for (ConfigNode button : buttons) {
                ButtonAction data = new ButtonAction(button, this.service);
                this.buttons.add(data);
            }
        } catch (NullPointerException | IOException e) {
            // Null pointer and I/O errors during reading or building are both reported as a
            // DataFormatException; groups added before the failure stay in the list.
            throw new DataFormatException("Could not load config");
        }
    }

    /**
     * Saves all buttons to xxx.buttons
     */
    public void saveButtons(StorageFolder storageFolder, String path) throws DataWriteException {
        // Uses the same naming as loadButtonsFor, so a file saved with a path can be read back
        // with that path.
        File file = storageFolder.resolveFile(path + ".buttons");
        // Create new file, if necessary
        if (!file.exists()) {
            try {
                // A false result from createNewFile and an IOException both become the same
                // DataWriteException.
                if (!file.createNewFile()) {
                    throw new DataWriteException("Could not create file: " + path);
                }
            } catch (IOException ignored) {
                throw new DataWriteException("Could not create file: " + path);
            }
        }

        // Builds {"buttons": [...]} with one element per group in list order, the layout loadFile
        // expects.
        ConfigNode buttons = new ConfigNode();
        JsonArray array = new JsonArray();
        for (ButtonAction data : this.buttons) {
            array.add(data.getElement());
        }
        buttons.put("buttons", array);

        ConfigDocument document = new ConfigDocument(buttons);
        try {
            document.write(file);
        } catch (IOException e) {
            throw new DataWriteException("Could not write file");
        }
    }

    public ButtonAction getButton(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position < this.buttons.size()) {
            ButtonAction action = this.buttons.get(position);
            return action;
        }

        return null;
    }

    /**
     * Returns how many button actions are stored
     */
    public int size() {
        return this.buttons.size();
    }

    /**
     * Value, sender and node are ignored; any notification rebinds all groups.
     */
    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Rebind all buttons
        for (ButtonAction action : this.buttons) {
            action.bind(this.service);
        }
    }

    /**
     * Each group's actions are cleared before the list is emptied, so dropped groups hold no
     * actions.
     */
    private void clearButtons() {
        for (ActionRegistry data : this.buttons) {
            data.clear();
        }
        this.buttons.clear();
    }
}
