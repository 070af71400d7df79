package app.concurrent;

/**
 * Simplified task runner.
 */
public interface TaskRunner {
    /**
     * Executes the runnable.
     *
     * @param r Runnable to execute
     */
    void execute(Runnable r);
}
