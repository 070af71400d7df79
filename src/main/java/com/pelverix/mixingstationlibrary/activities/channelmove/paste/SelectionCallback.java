/*
 * Receives the track indexes picked in MultiSelectSurface and the target value.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove.paste;

import java.util.List;

public interface SelectionCallback {
    void onSelected(List<Integer> channel, int target);
}
