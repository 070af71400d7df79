/*
 * Extends the 2.04 model with its own version list and a FullConsoleSettings options object. It
 * keeps the FX-return strips, source list and dynamics link inherited from MixerRev204.
 */
package a.a.b.a.a.b.o.channel;

import app.track.BaseSettings;
import console.FullConsoleSettings;
import app.text.LabeledSource;

/**
 * Mixer model for firmware versions 2.05 to 2.08.
 */
public class MixerRev205 extends MixerRev204 {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public MixerRev205(LabeledSource traceback, boolean enableFx) {
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public String[] getVersions() {
        // This method is not final, and MixerRev210 replaces this list.
        return new String[] { "2.05", "2.06", "2.07", "2.08" };
    }

    @Override
    public final BaseSettings createOptions() {
        // This method is final, so MixerRev210 inherits these options.
        return new FullConsoleSettings();
    }

}
