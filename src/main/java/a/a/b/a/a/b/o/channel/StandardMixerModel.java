/*
 * Builds the 1.15 console directly on AbstractMixerModel, so its track layout comes from tracksFor
 * with the default FxStrip and DcaStrip hooks. It supplies ConsoleSettings as options, AuxRouting,
 * MixerSettings, OutputRouting and a MultiSlotEffect input bank. Each track gets DynamicsModule
 * and GateModule nodes. The hold-time options, effects list and monitor bank are null.
 */
package a.a.b.a.a.b.o.channel;

import app.track.BaseSettings;
import app.channel.ChannelBase;
import app.meter.HoldTimeOptions;
import app.grid.RowBuffer;
import app.effect.preset.MultiSlotEffect;
import app.effect.preset.LegacyEffectFactory;
import channels.ChannelBank;
import console.ConsoleSettings;
import app.mixer.routing.AuxRouting;
import app.mixer.output.routing.OutputRouting;
import app.mixer.settings.MixerSettings;
import app.console.channel.strip.BusStrip;
import app.eq.bands.DynamicsModule;
import app.eq.bands.GateModule;
import a.a.b.a.a.b.o.parameter.BaseParameterSet;
import app.param.group.ParamGroup;
import app.param.ParamSet;
import app.text.LabeledSource;
import app.console.feature.Switchable;
import app.track.slot.Track;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.ProcessorNode;
import app.mixer.node.ValueNode;
import app.scale.ScaleSet;

/**
 * Mixer model for firmware version 1.15.
 */
public final class StandardMixerModel extends AbstractMixerModel {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public StandardMixerModel(LabeledSource traceback, boolean enableFx) {
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public final BaseSettings createOptions() {
        return new ConsoleSettings(true);
    }

    @Override
    public final HoldTimeOptions getControls() {
        return null;
    }

    @Override
    public final String[] labelsOf(Track channel) {
        // Only bus strips get a fifth tap, Group; every other track type gets the four EQ and
        // fader taps.
        return channel instanceof BusStrip
            ? new String[] { "Pre EQ", "Post EQ", "Pre Fader", "Post Fader", "Group" }
            : new String[] { "Pre EQ", "Post EQ", "Pre Fader", "Post Fader" };
    }

    @Override
    public final String[] getVersions() {
        return new String[] { "1.15" };
    }

    @Override
    public final ParamSet getMixer() {
        return new AuxRouting(this, drawer);
    }

    @Override
    public final Switchable getEffectsList() {
        return null;
    }

    @Override
    public final ChannelBase getAutomation() {
        return new MixerSettings(drawer, this);
    }

    @Override
    public final ScaleSet getClips() {
        return new BaseParameterSet();
    }

    @Override
    public final ParamGroup getOutputBus() {
        // Output routing shares the sync setting from options, as getRouting does for the tape
        // deck.
        return new OutputRouting(this, drawer, options.sync);
    }

    @Override
    public final RowBuffer getInputs() {
        // A new LegacyEffectFactory is created for each bank, and the numeric arguments are passed
        // through unchanged.
        return new MultiSlotEffect(this, drawer, 39, 20, new LegacyEffectFactory());
    }

    @Override
    public final ChannelBank getMonitor() {
        return null;
    }

    @Override
    public final ProcessorNode createLink(Track channel, ChannelInfo config, boolean enableFx) {
        // The dynamics node is named after the track's voice name and also receives the config,
        // the FX flag and the track.
        return new DynamicsModule(channel.voice.name, config, enableFx, channel);
    }

    @Override
    public final ValueNode createBinding(Track channel, ChannelInfo config) {
        // Unlike the dynamics node, the gate module takes no FX flag, only the voice name, the
        // config and the track.
        return new GateModule(channel.voice.name, config, channel);
    }
}
