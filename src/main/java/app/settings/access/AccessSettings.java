/*
 * Holds the security-lock settings: which actions a channel button triggers, which IP address and
 * mix selections may be changed, a password and a MenuAccess of menu visibility flags. load builds
 * one from access.dson only when that file's "active" flag is true, and returns null otherwise.
 * The public constructor builds one in code instead.
 */
package app.settings.access;

import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.storage.StorageFolder;

import java.io.File;
import java.io.IOException;

/**
 * Settings holder class for read-only security lock.
 */
public final class AccessSettings {
    public final boolean locked;
    public final boolean readOnly;
    /**
     * Overridden console model. -1 if unspecified.
     */
    public final int forceMixTargetId;

    public boolean lockMixAccessSpinner, lockIPAddressInput, showSendsOnFaderButton = true;
    public String fixedIPAddress = "", password = "";
    public int channelButtonClickAction = 1, channelButtonLongClickAction = 2;
    public int[] mixAccessSelection = {-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    public boolean allowLayerEdit = true;
    public MenuAccess menuAccess;

    // Read from config node
    private AccessSettings(ConfigNode node) {
        // Settings read from a file always have locked and readOnly false; only the public
        // constructor can set them.
        locked = false;
        readOnly = false;

        allowLayerEdit = node.getBoolean("allowLayerEdit", allowLayerEdit);
        password = node.getString("password", password);
        lockMixAccessSpinner = node.getBoolean("lockMixAccessSpinner", lockMixAccessSpinner);
        // Absent key gives -1, the unspecified value, since this final field has no prior value to
        // fall back on.
        forceMixTargetId = node.getInt("forceMixTargetId", -1);
        lockIPAddressInput = node.getBoolean("lockIPAddressInput", lockIPAddressInput);
        fixedIPAddress = node.getString("fixedIPAddress", fixedIPAddress);

        showSendsOnFaderButton = node.getBoolean("showSendsOnFaderButton", showSendsOnFaderButton);
        channelButtonClickAction = node.getInt("channelButtonClickAction", channelButtonClickAction);
        channelButtonLongClickAction = node.getInt("channelButtonLongClickAction", channelButtonLongClickAction);
        // The default array holds -1 followed by 0 through 16, eighteen entries.
        mixAccessSelection = node.getIntArray("mixAccessSelection", mixAccessSelection);

        // Menu flags come from the "MenuAccess" child node of the same document.
        menuAccess = new MenuAccess(node);
    }

    /**
     * Creates a new configurable settings object.
     */
    public AccessSettings(boolean lockSave, boolean lockSync, int forceModel) {
        locked = lockSave;
        forceMixTargetId = forceModel;
        readOnly = lockSync;

        // With lockSave, both button actions become 3 and the sends button is hidden, and the
        // early return leaves menuAccess null.
        if (lockSave) {
            // Apply locked settings
            channelButtonClickAction = 3;
            channelButtonLongClickAction = 3;
            showSendsOnFaderButton = false;
            return;
        }

        menuAccess = new MenuAccess();
    }

    /**
     * Creates a new settings holder from file.
     */
    public static AccessSettings load(StorageFolder storageFolder) {
        File file = storageFolder.resolveFile("access.dson");
        if (file.exists()) {
            ConfigNode n;
            try {
                n = ConfigDocument.read(file);

            } catch (IOException ex) {
                return null;
            }

            // A file that is missing, unreadable or not marked active all yield null.
            boolean isActive = n.getBoolean("active", false);
            if (isActive) {
                // Deserialize values
                return new AccessSettings(n);

            }
        }

        return null;
    }
}
