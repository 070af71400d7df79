/*
 * Builds the general settings page: nine HelpToggles, each bound to a key in the given ConfigNode,
 * with a name and help text. They are added to the inherited items list, which SettingsSurface
 * lays out, draws and sends touches to. Build order and add order differ. The add order alone sets
 * where each toggle falls in the grid, filled row by row.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.panel.HelpToggle;

public final class GeneralSettingsSurface extends SettingsSurface {

    public GeneralSettingsSurface(BaseSurface surface, SurfaceActivity activity, ConfigNode config) {
        super(surface, activity);

        HelpToggle layers = new HelpToggle(surface, config, "showLayers", false, "Layer buttons", "Toggles the visibility of the layer buttons");
        HelpToggle displayPEQPreview = new HelpToggle(surface, config, "showPEQ", true, "PEQ preview", "Enables a peq preview in the channel strip");
        HelpToggle fadersBlink = new HelpToggle(surface, config, "flashingSendsOnFader", false, "Blinking SoF", "If active, the sends on fader button will blink while in sends on fader mode");
        HelpToggle displaySolo = new HelpToggle(surface, config, "showSolo", false, "Solo button", "Enable to show a solo button in the channel strip");
        HelpToggle displayPan = new HelpToggle(surface, config, "showPan", false, "Pan", "Enable to show a pan control in the channel strip");
        HelpToggle displayInfo = new HelpToggle(surface, config, "showChannelStatusBar", false, "Show Info", "Enable to show a channel status bar in the channel strip");
        HelpToggle displayGRGate = new HelpToggle(surface, config, "showGRGateMeter", false, "Gate GR Meter", "Shows a gain reduction meter for the gate");
        HelpToggle displayGRDyn = new HelpToggle(surface, config, "showGRDynMeter", false, "Dyn GR Meter", "Shows a gain reduction meter for the dynamics");
        HelpToggle displayMeterbridge = new HelpToggle(surface, config, "showMeterbridge", true, "Show Meterbridge", "Enable to show a meter bridge in the main view");

        // The PEQ preview comes first in the grid, and the two gain-reduction meter toggles come
        // last.
        this.items.add(displayPEQPreview);
        this.items.add(displayPan);
        this.items.add(displaySolo);
        this.items.add(displayInfo);
        this.items.add(displayMeterbridge);
        this.items.add(layers);
        this.items.add(fadersBlink);
        this.items.add(displayGRGate);
        this.items.add(displayGRDyn);
    }

}
