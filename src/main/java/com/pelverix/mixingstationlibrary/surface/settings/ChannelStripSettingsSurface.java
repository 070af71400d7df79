/*
 * Builds the channel-strip settings page as a grid of widgets inherited from SettingsSurface. Most
 * entries are HelpToggles, each bound to a key in the given ConfigNode. Three OptionSelectors
 * store their choice in public BaseNode fields that other code can read. The high-contrast toggle
 * stores its value through ColorSchemeListener, which also switches the theme. update detaches the
 * widgets through the superclass and then removes every listener from the three nodes.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import app.json.ConfigNode;
import app.meter.HoldTimeOptions;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.panel.HelpToggle;
import com.pelverix.mixingstationlibrary.surface.panel.OptionSelector;

public final class ChannelStripSettingsSurface extends SettingsSurface {

    /**
     * Each of these three nodes starts at 0 and holds the current choice of one OptionSelector
     * below. For orientation lock, 0 is the "-" entry.
     */
    public final BaseNode orientationLock = BaseNode.of(0);
    public final BaseNode peakHoldMode = BaseNode.of(0);
    public final BaseNode rtaAveraging = BaseNode.of(0);

    /**
     * Constructor
     *
     * @param surface  surface context
     * @param activity activity context
     */
    public ChannelStripSettingsSurface(BaseSurface surface, SurfaceActivity activity, ConfigNode config) {
        super(surface, activity);

        HelpToggle usbMidi = new HelpToggle(surface, config, "usbMidi", true, "USB Midi", "Enables USB midi support");
        HelpToggle showDynamicsTimeline = new HelpToggle(surface, config, "showDynamicsTimeline", true, "Dyn Timeline", "Enable to show a gain reduction and input level timeline diagram in the dynamics view");
        HelpToggle showGateTimeline = new HelpToggle(surface, config, "showGateTimeline", true, "Gate Timeline", "Enable to show a gain reduction and input level timeline diagram in the gate view");
        // Passing a ColorSchemeListener makes this toggle read and write its stored value through
        // that binding, not as a plain setting.
        HelpToggle highContrast = new HelpToggle(surface, config, "colorScheme", true, "High Contrast", "Enables a high contrast mode for bright environments", new ColorSchemeListener(this));
        HelpToggle changeCHTriggerNextLayerChannel = new HelpToggle(surface, config, "useLayersForChannelSwitching", false, "Layer channel change", "Prev/Next channel menu buttons in any channel view are following the layer channel order");
        OptionSelector orientationLockControl = new OptionSelector(surface, this.orientationLock, new String[]{"-", "Landscape", "Portrait"}, "Orientation Lock");
        OptionSelector peakHoldModeControl = new OptionSelector(surface, this.peakHoldMode, new String[]{"Inf", "1dB/sec", "2dB/sec", "3dB/sec", "4dB/sec", "5dB/sec"}, "Peak Hold");
        // Built with no model or entries, because the model is set right after through the
        // selector. That call takes separate label and value lists from HoldTimeOptions.
        OptionSelector rtaAv = new OptionSelector(surface, null, null, "RTA Averaging");
        rtaAv.selector.setModelItemsAndValues(this.rtaAveraging, HoldTimeOptions.getHoldLabels(), HoldTimeOptions.getHoldValues());
        HelpToggle faderPopup = new HelpToggle(surface, config, "faderPopup", false, "Fader Popup", "When enabled, a fader popup will be shown when a knob is long pressed");

        // The grid is filled in the order items are added, not the order they are built. So
        // usbMidi, built first, ends up last.
        this.items.add(highContrast);
        this.items.add(rtaAv);
        this.items.add(peakHoldModeControl);
        this.items.add(showGateTimeline);
        this.items.add(showDynamicsTimeline);
        this.items.add(changeCHTriggerNextLayerChannel);
        this.items.add(orientationLockControl);
        this.items.add(faderPopup);
        this.items.add(new HelpToggle(surface, config, "popgroups", true, "Popgroups", "Enables the \"popgroup\" functionality. When selecting an IDCA or DCA channel all channels inside this group will be shown in the mixer"));
        this.items.add(usbMidi);
    }

    @Override
    public void update() {
        // Calls super.update first so the widgets detach before the listeners on the shared nodes
        // are removed.
        super.update();
        peakHoldMode.clearListeners();
        orientationLock.clearListeners();
        rtaAveraging.clearListeners();
    }
}
