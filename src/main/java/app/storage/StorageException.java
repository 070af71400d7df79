/*
 * Checked I/O exception that StorageFolder raises when its directory cannot be prepared.
 */
package app.storage;

import java.io.IOException;

public final class StorageException extends IOException {
    public StorageException(String message) {
        super(message);
    }
}
