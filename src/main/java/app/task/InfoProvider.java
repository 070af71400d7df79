package app.task;

/*
 *      Info providers can return an info object.
 */

public interface InfoProvider {

        /**
         * Implementations return their current meter control; this interface sets no rule about null.
         */
        MeterControl getHostInfo();
}
