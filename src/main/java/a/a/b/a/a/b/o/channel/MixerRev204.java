/*
 * Fills the hooks for version 2.04: a SourceList for the hold-time options, FxReturnStrip for send
 * channels and DynamicsMixModule for each track's processing link. getVersions and createLink are
 * left open to overriding, and MixerRev205 and MixerRev210 build on this class. getControls and
 * createSendChannel are final, so they apply to those subclasses as well.
 */
package a.a.b.a.a.b.o.channel;

import app.meter.HoldTimeOptions;
import app.mixer.sources.SourceList;
import app.console.channel.strip.FxReturnStrip;
import app.eq.bands.DynamicsMixModule;
import app.text.LabeledSource;
import app.track.slot.Track;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.ProcessorNode;

/**
 * Mixer model for firmware version 2.04.
 */
public class MixerRev204 extends ChannelStripBase {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public MixerRev204(LabeledSource traceback, boolean enableFx) {
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public final HoldTimeOptions getControls() {
        // The list is built over this model and the drawer field, with a new one on each call.
        return new SourceList(this, drawer);
    }

    @Override
    public String[] getVersions() {
        return new String[] { "2.04" };
    }

    // ------------------------------------------------------------------------
    // Protected Method Overrides
    // ------------------------------------------------------------------------

    @Override
    protected final Track createSendChannel(int baseId, int dest, boolean enabled) {
        // This method is final, so the 2.05 and later models keep the FX-return strips.
        return new FxReturnStrip(this, baseId, dest, drawer, enabled);
    }

    @Override
    public ProcessorNode createLink(Track channel, ChannelInfo config, boolean enableFx) {
        // The module is named after the track's voice name and receives the config, the FX flag
        // and the track itself.
        return new DynamicsMixModule(channel.voice.name, config, enableFx, channel);
    }

}
