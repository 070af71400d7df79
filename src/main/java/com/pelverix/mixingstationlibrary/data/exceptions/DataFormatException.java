/*
 * Final IOException subclass carrying only a message, with no cause.
 */
package com.pelverix.mixingstationlibrary.data.exceptions;

import java.io.IOException;

public final class DataFormatException extends IOException {
    public DataFormatException(String message) {
        super(message);
    }
}
