/*
 * Callbacks by which the file dialogs report a chosen name to save, delete or load.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

public interface FileActionListener {

    void save(String name);

    void delete(String name);

    void load(String name);
}
