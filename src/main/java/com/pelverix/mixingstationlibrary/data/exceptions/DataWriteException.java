/*
 * Final IOException subclass carrying just a message string, no cause.
 */
package com.pelverix.mixingstationlibrary.data.exceptions;

import java.io.IOException;

public final class DataWriteException extends IOException {
    public DataWriteException(String message) {
        super(message);
    }
}
