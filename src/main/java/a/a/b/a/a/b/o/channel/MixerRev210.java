/*
 * Built on MixerRev205, so it keeps the FullConsoleSettings options and the FX-return strips. It
 * replaces the per-track link module with AutoDynamicsModule and builds aux channels as
 * SoloDcaStrip. It also supplies MuteSettings as the automation object.
 */
package a.a.b.a.a.b.o.channel;

import app.channel.ChannelBase;
import app.mixer.settings.MuteSettings;
import app.console.channel.strip.SoloDcaStrip;
import app.eq.bands.AutoDynamicsModule;
import app.text.LabeledSource;
import app.track.slot.Track;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.ProcessorNode;

/**
 * Mixer model for firmware versions 2.10 to 2.14.
 */
public final class MixerRev210 extends MixerRev205 {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public MixerRev210(LabeledSource traceback, boolean enableFx) {
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public final String[] getVersions() {
        // 2.11 is not in the list; only these four strings match.
        return new String[] { "2.10", "2.12", "2.13", "2.14" };
    }

    // ------------------------------------------------------------------------
    // Protected Method Overrides
    // ------------------------------------------------------------------------

    @Override
    public final ProcessorNode createLink(Track channel, ChannelInfo config, boolean enableFx) {
        // The module takes the same arguments as the 2.04 one: the voice name, config, FX flag and
        // the track.
        return new AutoDynamicsModule(channel.voice.name, config, enableFx, channel);
    }

    @Override
    protected final Track createAuxChannel(int baseId, int dest, boolean enabled) {
        // In AbstractMixerModel.tracksFor this hook fills every slot from dcaStart for dcaCount
        // entries.
        return new SoloDcaStrip(this, baseId, dest, drawer, enabled);
    }

    // ------------------------------------------------------------------------
    // Public Method Overrides
    // ------------------------------------------------------------------------

    @Override
    public final ChannelBase getAutomation() {
        // Each call returns a new MuteSettings built over drawer and this model.
        return new MuteSettings(drawer, this);
    }

}
