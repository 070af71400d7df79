/*
 * Runs each task later by posting it to the handler's queue, on that handler's looper thread.
 */
package com.pelverix.mixingstationlibrary.platform;

import android.os.Handler;
import app.concurrent.TaskRunner;

public final class HandlerExecutor implements TaskRunner {
  private final Handler handler;

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable runnable) {
    handler.post(runnable);
  }
}
