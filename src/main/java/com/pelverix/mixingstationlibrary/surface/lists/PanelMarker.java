/*
 * An empty marker interface, used as the type of MeterBankPanel's selected field.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

public interface PanelMarker {
}
