package app.core.mixer.data.model.track.bus;

import app.bank.ChannelBank;

/**
 * A named bank of slots shown on the faders (written from its callers).
 */
public class Bus extends ChannelBank {
    public String name;

    public Bus(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return name;
    }
}
