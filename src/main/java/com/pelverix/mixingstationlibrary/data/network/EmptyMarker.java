package com.pelverix.mixingstationlibrary.data.network;

/**
 * Empty marker class.
 */
public final class EmptyMarker {
}
