/*
 * Adds only a version list and a null hold-time options object to ChannelStripBase; everything
 * else is inherited unchanged.
 */
package a.a.b.a.a.b.o.channel;

import app.meter.HoldTimeOptions;
import app.text.LabeledSource;

/**
 * Mixer model for firmware versions 2.01 to 2.03.
 */
public final class MixerRev2 extends ChannelStripBase {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public MixerRev2(LabeledSource traceback, boolean enableFx) {
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public final HoldTimeOptions getControls() {
        // No hold-time options object exists for these versions, so callers get null.
        return null;
    }

    @Override
    public final String[] getVersions() {
        // Three version strings are returned, in a new array on each call.
        return new String[] { "2.01", "2.02", "2.03" };
    }

}
