/*
 * Single factory method returning a StorageFolder or failing with StorageException.
 */
package app.storage;

public interface StorageProvider {
    public StorageFolder openStorage() throws StorageException;
}
