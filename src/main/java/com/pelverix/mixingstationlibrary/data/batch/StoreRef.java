/*
 * Wraps one CopyChannel so that listeners such as BatchCopyListener can read it.
 */
package com.pelverix.mixingstationlibrary.data.batch;

import app.console.channel.CopyChannel;

/**
 * Holds a copy channel
 */
public final class StoreRef {
    public final CopyChannel store;

    public StoreRef(CopyChannel store) {
        this.store = store;
    }
}
