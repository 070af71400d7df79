/*
 * Callback that the Watchdog invokes when a period passes without being fed.
 */
package app.util.timer;

public interface TimeoutListener {

  void onTimeout();
}
