package com.pelverix.mixingstationlibrary.surface.panel;

import app.json.ConfigNode;

/**
 * Strategy used by {@link com.pelverix.mixingstationlibrary.surface.panel.HelpToggle}
 * to delegate reading and writing of a boolean setting to whoever owns the backing storage.
 */
public interface SettingBinding {
    /**
     * HelpToggle passes no new value. The binding decides and persists it, then load is read back
     * for display.
     */
    void store(ConfigNode values, String key);

    /**
     * Returns the value the toggle shows.
     */
    boolean load(ConfigNode values, String key);
}
