/*
 * Moves one list element, with destIndex counted after the removal, so moving 0 to 2 in [a, b, c]
 * gives [b, c, a].
 */
package app.util;

import java.util.List;

public final class ListUtil {

    public static void move(List list, int srcIndex, int destIndex) {
        Object item = list.get(srcIndex);
        list.remove(srcIndex);
        list.add(destIndex, item);
    }

}
