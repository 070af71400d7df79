/*
 * Holds ten menu visibility flags, all true by default. The no-argument constructor keeps every
 * default. The ConfigNode constructor reads each flag from a "MenuAccess" child node, keeping true
 * for any absent key.
 */
package app.settings.access;

import app.json.ConfigNode;

public final class MenuAccess {
    public boolean showCustomButtons = true, showScribbleStripSetup = true, showConsoleSetup = true, showAppSetup = true, showRouting = true, showFX = true, showMeters = true, showLayerSetup = true, showShow = true, showUSBPlayer = true;

    public MenuAccess() {

    }

    public MenuAccess(ConfigNode node) {
        ConfigNode menuNode = node.getNode("MenuAccess");
        // When the child node is missing, all ten flags keep their default of true.
        if (menuNode != null) {
            showAppSetup = menuNode.getBoolean("showAppSetup", showAppSetup);
            showMeters = menuNode.getBoolean("showMeters", showMeters);
            showCustomButtons = menuNode.getBoolean("showCustomButtons", showCustomButtons);
            showFX = menuNode.getBoolean("showFX", showFX);
            showShow = menuNode.getBoolean("showShow", showShow);
            showRouting = menuNode.getBoolean("showRouting", showRouting);
            showConsoleSetup = menuNode.getBoolean("showConsoleSetup", showConsoleSetup);
            showLayerSetup = menuNode.getBoolean("showLayerSetup", showLayerSetup);
            showScribbleStripSetup = menuNode.getBoolean("showScribbleStripSetup", showScribbleStripSetup);
            showUSBPlayer = menuNode.getBoolean("showUSBPlayer", showUSBPlayer);
        }
    }
}
