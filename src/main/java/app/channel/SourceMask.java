package app.channel;

import app.model.BaseNode;

/*
 *      Source mask.
 */

public final class SourceMask {

/*

        This method returns true if any of the items selected
        by the 'mask' parameter is active.

        The 'activity' array should specify 'true' for the active
        state, if 'invertMute' is false.

        Else, the 'activity' array should specify 'false' for
        the active state (inversion).

*/

    public static boolean isAnyActive(
            BaseNode mask, BaseNode[] activity, boolean invertMute) {
        // Bit i of the mask selects activity[i]; the shift uses i mod 32, so an entry at index 32
        // tests bit 0 again.
        int value = ((Integer) mask.getValue()).intValue();
        boolean result = true;
        for (int i = 0; i < activity.length; i++) {
            boolean isMuted = ((Boolean) activity[i].getValue()).booleanValue();
            if (invertMute) {
                // With invertMute, a false entry counts as active.
                isMuted = isMuted ? false : true;
            }
            int mask_n = 1 << i;
            if ((value & mask_n) != 0) {
                if (isMuted) {
                    // True at the first selected active entry; no such entry, or an empty array,
                    // gives false.
                    return result;
                }
            }
        }
        return false;
    }

}
