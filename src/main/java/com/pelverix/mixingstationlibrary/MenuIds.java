/*
 * Holds one int id constant; no state or behaviour.
 */
package com.pelverix.mixingstationlibrary;

public final class MenuIds {
    public static final int in_routing_matrixmenu = 2131296256;
}
