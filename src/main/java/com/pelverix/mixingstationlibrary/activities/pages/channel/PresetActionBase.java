/*
 * Holds the presets page and the preset index used by the load, save and delete confirm handlers.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

abstract class PresetActionBase {
    protected final int index;
    final PresetsActivity activity;

    public PresetActionBase(PresetsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
