package app.task;

import app.net.codec.Property;
import app.net.send.PacketSender;

/**
 * Meter subscription and decoding of one session: requests meter sets through the session's
 * request queue and decodes the blobs that come back. Pages reach it as the session's task queue.
 */
public interface MeterControl {

    void setSender(PacketSender sender);

    void onProperty(Property property);

    void subscribe(boolean active);

    void selectSet(int index);

    void requestSetOne();

    void requestSetFour();

    void requestSetEleven();

    void requestSetFifteen();

    void requestSetTwelve();

    void requestSetNineFourteen();

    void reset();

    // Names the session and the pages call.

    default void handleMeter(Property property) {
        onProperty(property);
    }

    default void clear() {
        reset();
    }

    default void stop() {
        reset();
    }

    default void refresh() {
        reset();
    }

    default void start() {
        requestSetEleven();
    }

    default void setEnabled(boolean active) {
        subscribe(active);
    }

    default void setActive(boolean active) {
        subscribe(active);
    }

    default void setChannel(int index) {
        selectSet(index);
    }

    default void runChannels() {
        requestSetOne();
    }

    default void runIo() {
        requestSetFour();
    }

    default void runRta() {
        requestSetFifteen();
    }

    default void flush() {
        requestSetNineFourteen();
    }
}
