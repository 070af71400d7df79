/*
 * Binds the high-contrast setting to a ConfigNode integer and applies the matching theme. store
 * flips the stored value between 0 and 1 and switches ThemePaints to the light or dark theme to
 * match. load reports the toggle as on when the value is 1.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.surface.panel.SettingBinding;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

final class ColorSchemeListener implements SettingBinding {

    final ChannelStripSettingsSurface owner;

    ColorSchemeListener(ChannelStripSettingsSurface owner) {
        this.owner = owner;
    }

    @Override
    public void store(ConfigNode node, String key) {
        // A missing key reads as 0, so the first store writes 1 and applies the light theme.
        int value = node.getInt(key, 0);
        // High contrast (1) is the light theme, as ThemePaints.applyTheme applies it at start.
        if (value == 0) {
            value = 1;
            ThemePaints.applyLightTheme();
        } else {
            value = 0;
            ThemePaints.applyDarkTheme();
        }
        node.setInt(key, value);
    }

    @Override
    public boolean load(ConfigNode node, String key) {
        // Any value other than 1, including a missing key (read as 0), reads as off.
        return node.getInt(key, 0) == 1;
    }
}
