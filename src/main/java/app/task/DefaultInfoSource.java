package app.task;

import app.net.codec.Property;
import app.net.send.PacketSender;

/**
 * Meter control of a session without a console: requests nothing and ignores every blob.
 */
public final class DefaultInfoSource implements MeterControl {

    public final void setSender(PacketSender sender) {}

    public final void onProperty(Property property) {}

    public final void subscribe(boolean active) {}

    public final void selectSet(int index) {}

    public final void requestSetOne() {}

    public final void requestSetFour() {}

    public final void requestSetEleven() {}

    public final void requestSetFifteen() {}

    public final void requestSetTwelve() {}

    public final void requestSetNineFourteen() {}

    public final void reset() {}
}
