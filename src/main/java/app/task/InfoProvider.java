package app.task;

/*
 *      Info providers can return an info object.
 */

public interface InfoProvider {

        /**
         * Implementations return their current TaskInfo; this interface sets no rule about null.
         */
        TaskInfo getInfo();
}
