/*
 * Holds two shared static references; run requires pointFactory to be set before any call.
 */
package app.graph;

import app.concurrent.TaskRunner;
import app.mixer.model.MixerDescriptor;

public final class GraphFactories {
  public static MixerDescriptor lineFactory;
  public static TaskRunner pointFactory;

  public static void run(Runnable r) {
    pointFactory.execute(r);
  }
}
