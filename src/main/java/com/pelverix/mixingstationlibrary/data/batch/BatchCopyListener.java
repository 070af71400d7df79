/*
 * Handles a selection either by showing a not-connected toast or by copying the selected entries
 * in the background. The copy reads the CopyChannel from the StoreRef when the selection arrives.
 * It hands that channel, its target channel, the selection and the offset to a CopyRunner, which
 * runs on a new thread named BatchCopy, so onSelected returns without waiting for the copy.
 */
package com.pelverix.mixingstationlibrary.data.batch;

import android.content.Context;

import app.console.channel.CopyChannel;
import app.console.channel.CopyRunner;

import com.pelverix.mixingstationlibrary.activities.channelmove.paste.SelectionCallback;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

import java.util.List;

/**
 * Starts a batch copy for the selection
 */
public final class BatchCopyListener implements SelectionCallback {
    final StoreRef holder;
    final boolean showDialog;
    final Context context;

    /**
     * @param holder     Store holder
     * @param showDialog Show the dialog instead of copying
     * @param context    Context
     */
    public BatchCopyListener(StoreRef holder, boolean showDialog, Context context) {
        this.holder = holder;
        this.showDialog = showDialog;
        this.context = context;
    }

    @Override
    public final void onSelected(List selected, int offset) {
        if (showDialog) {
            DialogHelper.showNotConnectedToast(context);
        } else {
            CopyChannel store = holder.store;
            CopyRunner copyRunner = new CopyRunner(store, store.targetChannel, selected, offset);
            new Thread(copyRunner, "BatchCopy").start();
        }
    }
}
