package a.a.b.a.a.b.o.channel;

import app.mixing.remote.core.model.mixer.ConsoleOptions;
import app.mixing.remote.core.model.mixer.automation.AutomationMatrix;
import app.meter.HoldTimeOptions;
import app.mixing.remote.core.model.mixer.effects.XTEFStudio;
import app.mixing.remote.core.model.mixer.osc.effects.FxMixFactory;
import app.effect.preset.LegacyEffectFactory;
import app.mixing.remote.core.model.mixer.osc.monitor.ChannelPacker;
import app.mixing.remote.core.model.mixer.osc.options.StandardOptions;
import app.mixer.routing.AuxRouting;
import app.mixer.output.routing.OutputRouting;
import app.mixer.settings.MixerSettings;
import app.console.channel.strip.BusStrip;
import app.eq.bands.DynamicsModule;
import app.eq.bands.GateModule;
import app.mixing.remote.core.model.mixer.osc.view.StandardMixingStudioSettings;
import app.mixing.remote.core.model.mixer.routing.MultiSlotPort;
import app.mixing.remote.core.model.mixer.routing.output.OutputSlots;
import app.text.LabeledSource;
import app.console.feature.Switchable;
import app.track.slot.Track;
import app.mixing.remote.core.model.mixer.track.bus.MultiBusPort;
import app.mixer.node.ProcessorNode;
import app.mixer.node.ValueNode;
import app.mixing.remote.core.model.mixer.view.ChannelView;

/**
 * Mixer model for firmware version 1.15.
 */
public final class StandardMixerModel extends AbstractMixerModel {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    public StandardMixerModel(LabeledSource traceback, boolean enableFx) {
        // Neither strip factory is overridden here, so send strips stay FxStrip and DCA strips
        // stay DcaStrip.
        super(traceback, enableFx);
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    @Override
    public final ConsoleOptions createOptions() {
        // Options come from StandardOptions, while 2.05 and later use FullConsoleSettings.
        return new StandardOptions(true);
    }

    @Override
    public final HoldTimeOptions getControls() {
        // This firmware has no hold-time options, so callers receive null.
        return null;
    }

    @Override
    public final String[] labelsOf(Track channel) {
        // Buses get a fifth tap point, Group; every other strip gets four.
        return channel instanceof BusStrip
            ? new String[] { "Pre EQ", "Post EQ", "Pre Fader", "Post Fader", "Group" }
            : new String[] { "Pre EQ", "Post EQ", "Pre Fader", "Post Fader" };
    }

    @Override
    public final String[] getVersions() {
        return new String[] { "1.15" };
    }

    @Override
    protected final OutputSlots getMixer() {
        return new OutputRouting(this, registry, options.tapeSlot);
    }

    @Override
    protected final Switchable getEffectsList() {
        // This firmware has no effects list and no channel packer, so both getters return null.
        return null;
    }

    @Override
    protected final AutomationMatrix getAutomation() {
        return new MixerSettings(registry, this);
    }

    @Override
    protected final ChannelView getClips() {
        return new StandardMixingStudioSettings();
    }

    @Override
    protected final MultiSlotPort getOutputBus() {
        return new AuxRouting(this, registry);
    }

    @Override
    protected final XTEFStudio getInputs() {
        return new FxMixFactory(this, registry, 39, 20, new LegacyEffectFactory());
    }

    @Override
    protected final ChannelPacker getMonitor() {
        return null;
    }

    @Override
    public final ProcessorNode latchBank(Track channel, MultiBusPort config, boolean enableFx) {
        // The dynamics and gate modules are built on the channel's voice host. MixerRev204 and
        // MixerRev210 build different dynamics modules.
        return new DynamicsModule(channel.voice.host, config, enableFx, channel);
    }

    @Override
    public final ValueNode latchTuner(Track channel, MultiBusPort config) {
        return new GateModule(channel.voice.host, config, channel);
    }
}
