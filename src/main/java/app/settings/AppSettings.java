/*
 * Holds user preferences as public fields and stores them in a settings.dson file inside a storage
 * folder. getElement builds a ConfigNode with one key per field, save wraps that node in a
 * ConfigDocument and writes it, and load reads the file, builds a fresh object with the
 * constructor defaults and lets readFrom overlay whatever keys are present. A key missing from the
 * file keeps the field's current value, so a file lacking some keys still loads with defaults for
 * them. Neither save nor load throws: on failure save returns false and load returns null.
 */
package app.settings;

import app.json.ConfigDocument;
import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;
import app.settings.access.AccessSettings;
import app.storage.StorageFolder;

import java.io.File;
import java.io.IOException;

// Application settings

public final class AppSettings implements ElementSource {
    /**
     * faderPopup, showPan, showChannelStatusBar, showGRGateMeter, showGRDynMeter, showLayers,
     * showGateTimeline and showDynamicsTimeline start true; every other boolean here starts false.
     */
    public boolean eulaAccepted, busProcessing, usbMidi, faderPopup = true, skipConsoleSync,
            showMeterbridge, showPan = true, flashingSendsOnFader, showChannelStatusBar = true,  showGRGateMeter = true, showGRDynMeter = true, showLayers = true, showSolo = false, showGateTimeline = true, showDynamicsTimeline = true;
    public int powerSavingMode, peakHoldDb, launchCounter, lockOrientation, colorScheme,  rtaAveraging = 1, defaultMixAccessSpinnerSelection;
    public String defaultIPAddress;
    public String[] mutegroupLabels;
    public boolean popgroups = false;
    /**
     * The only field that getElement does not write and readFrom does not read; the constructor
     * leaves it null.
     */
    public AccessSettings access;
    public boolean showPEQ;

    public boolean useLayersForChannelSwitching;
    /**
     * Sets defaults that readFrom falls back to when a key is absent, such as power saving mode 1,
     * peak hold 3 and a fixed default IP address.
     */
    public AppSettings(){

        defaultIPAddress = "192.168.1.5";
        mutegroupLabels = new String[] { "1", "2", "3", "4", "5", "6" };
        powerSavingMode = 1;
        peakHoldDb = 3;
        skipConsoleSync = false;
    }

    // Read
    public final void readFrom(ConfigNode node) {
        // Each read passes the current field value as the fallback, so a missing key leaves the
        // field unchanged.
        powerSavingMode = node.getInt("powerSavingMode", powerSavingMode);
        skipConsoleSync = node.getBoolean("skipConsoleSync", skipConsoleSync);
        faderPopup = node.getBoolean("faderPopup", faderPopup);
        showPan = node.getBoolean("showPan", showPan);
        showSolo = node.getBoolean("showSolo", showSolo);
        showPEQ = node.getBoolean("showPEQ",showPEQ);
        showChannelStatusBar = node.getBoolean("showChannelStatusBar", showChannelStatusBar);
        flashingSendsOnFader = node.getBoolean("flashingSendsOnFader", flashingSendsOnFader);
        colorScheme = node.getInt("colorScheme", colorScheme);
        JsonArray labels = node.getArray("mutegroupLabels");
        // The labels are replaced only when the array exists; otherwise the six defaults "1" to
        // "6" stay.
        mutegroupLabels = labels != null ? labels.values : mutegroupLabels;
        // Unlike the other reads, a missing key falls back to the literal 1 rather than the
        // current value; on a fresh object both are 1.
        rtaAveraging = node.getInt("rtaAveraging",1);
        showGateTimeline= node.getBoolean("showGateTimeline", showGateTimeline);
        showDynamicsTimeline= node.getBoolean("showDynamicsTimeline", showDynamicsTimeline);
        useLayersForChannelSwitching =node.getBoolean("useLayersForChannelSwitching",useLayersForChannelSwitching);
        lockOrientation = node.getInt("lockOrientation", lockOrientation);
        defaultIPAddress = node.getString("defaultIPAddress",defaultIPAddress);
        defaultMixAccessSpinnerSelection = node.getInt("defaultMixAccessSpinnerSelection",defaultMixAccessSpinnerSelection);
        // The stored key is spelled "peakHolddB", not the field name; getElement writes under the
        // same key.
        peakHoldDb = node.getInt("peakHolddB", peakHoldDb);
        showMeterbridge = node.getBoolean("showMeterbridge", showMeterbridge);
        busProcessing = node.getBoolean("busProcessing", busProcessing);
        showGRDynMeter = node.getBoolean("showGRDynMeter", showGRDynMeter);
        showGRGateMeter = node.getBoolean("showGRGateMeter", showGRGateMeter);
        showLayers = node.getBoolean("showLayers", showLayers);
        usbMidi = node.getBoolean("usbMidi", usbMidi);

        detectConnectionLosses = node.getBoolean("detectConnectionLosses", detectConnectionLosses);
        eulaAccepted = node.getBoolean("eulaAccepted", eulaAccepted);
        launchCounter = node.getInt("launchCounter", launchCounter);
        // The float is stored under "fdbDetectionSensitivity"; for a fresh object the fallback is
        // 2.0.
        feedbackThreshold = node.getFloat("fdbDetectionSensitivity", feedbackThreshold);
        popgroups = node.getBoolean("popgroups", popgroups);
    }

    // Write
    @Override
    public final ConfigNode getElement() {
        // Writes the same 29 keys that readFrom reads, so a save followed by a load round-trips
        // every field except access.
        ConfigNode n = new ConfigNode();
        n.put("popgroups", popgroups);
        n.put("faderPopup", faderPopup);
        n.put("rtaAveraging",rtaAveraging);
        n.put("powerSavingMode", powerSavingMode);
        n.put("skipConsoleSync", skipConsoleSync);
        n.put("showPan",showPan);
        n.put("showSolo", showSolo);
        n.put("showChannelStatusBar", showChannelStatusBar);
        n.put("flashingSendsOnFader", flashingSendsOnFader);
        n.put("colorScheme", colorScheme);
        n.put("mutegroupLabels", mutegroupLabels);
        n.put("showGateTimeline", showGateTimeline);
        n.put("showDynamicsTimeline", showDynamicsTimeline);
        n.put("useLayersForChannelSwitching",useLayersForChannelSwitching);
        n.put("lockOrientation", lockOrientation);
        n.put("defaultIPAddress", defaultIPAddress);
        n.put("defaultMixAccessSpinnerSelection", defaultMixAccessSpinnerSelection);
        n.put("peakHolddB", peakHoldDb);
        n.put("showPEQ", showPEQ);
        n.put("showMeterbridge", showMeterbridge);
        n.put("busProcessing", busProcessing);
        n.put("showLayers", showLayers);
        n.put("usbMidi", usbMidi);
        n.put("detectConnectionLosses", detectConnectionLosses);
        n.put("eulaAccepted", eulaAccepted);
        n.put("showGRDynMeter", showGRDynMeter);
        n.put("showGRGateMeter", showGRGateMeter);
        n.put("launchCounter", launchCounter);
        // Goes in directly through the entries map, wrapped in a JsonArray, instead of through
        // put; readFrom reads it back with getFloat.
        n.entries.put("fdbDetectionSensitivity", new JsonArray(feedbackThreshold));
        return n;
    }

    public final boolean save(StorageFolder folder) {
        File file = folder.resolveFile("settings.dson");
        // The file is created first if absent; a false result from createNewFile or an IOException
        // both end in false.
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }

            } catch (IOException ex) {
                return false;
            }
        }

        // The node is built at save time, so it reflects the field values at the moment of the
        // call.
        ConfigDocument doc = new ConfigDocument(getElement());
        try {
            doc.write(file);
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    // Parse settings.dson to new object
    public static AppSettings load(StorageFolder folder) {
        File file = folder.resolveFile("settings.dson");
        if (file.exists()) {
            ConfigNode n = null;
            try {
                // A fresh object gets the constructor defaults, then readFrom overlays the keys
                // found; a read failure returns null, the same as a missing file.
                n = ConfigDocument.read(file);
                AppSettings s = new AppSettings();
                s.readFrom(n);
                return s;
            } catch (IOException ex) {
                return null;
            }
        }

        return null;
    }

    // Additional settings
    public boolean detectConnectionLosses = true;
    /**
     * Declared after the methods, but Java runs field initializers before the constructor body, so
     * true and 2.0 are in place before readFrom reads over them.
     */
    public float feedbackThreshold = 2.0F;

}
