package a.a.b.a.a.b.o.channel;

import app.audio.mixer.core.console.model.ConsoleSettings;
import app.channel.ChannelBase;
import channels.ChannelBank;
import app.effect.preset.EffectFactory;
import app.effect.preset.MultiSlotEffect;
import app.mixer.settings.HardwareFlagSettings;
import a.a.b.a.a.b.o.parameter.CompressorParameterSet;
import app.mixer.routing.OutRouting;
import app.mixer.output.routing.InsertOutputRouting;
import console.ExtendedConsoleSettings;
import app.show.control.Show;
import app.console.channel.strip.BusStrip;
import app.eq.bands.DynamicsModule;
import app.eq.bands.ExpanderModule;
import app.console.feature.Switchable;
import app.grid.RowBuffer;
import app.param.ParamSet;
import app.param.group.ParamGroup;
import app.scale.ScaleSet;
import app.text.LabeledSource;
import app.track.slot.Track;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.ProcessorNode;
import app.mixer.node.ValueNode;

/**
 * Abstract strip model wiring a fixed set of collaborators. Every factory here builds a new
 * instance on each call, so two calls never share one object.
 */
public abstract class ChannelStripBase extends AbstractMixerModel
{ public ChannelStripBase(LabeledSource source, boolean flag) { super(source, flag); }

  @Override
  protected final RowBuffer createRowBuffer() { return new MultiSlotEffect(this, settings, 61, 34, new EffectFactory()); }

  @Override
  protected final ParamSet createParamSet() { return new OutRouting(this, settings); }

  @Override
  protected final ScaleSet createScaleSet() { return new CompressorParameterSet(); }

  @Override
  protected final ParamGroup createParamGroup() { return new InsertOutputRouting(this, settings, env.paramBank); }

  @Override
  protected final Switchable createControl() { return new Show(context, this, settings, env.paramBank); }

  // Bus strips offer an additional "Group" tap point
  @Override
  public final String[] getSectionNames(Track track)
  { return
    track instanceof BusStrip ?
      new String[] { "IN", "Pre EQ", "Post EQ", "Pre Fader", "Post Fader", "Group" } :
      new String[] { "IN", "Pre EQ", "Post EQ", "Pre Fader", "Post Fader" }; }

  /**
   * Not final, unlike most factories here, so a subclass may supply its own channel base.
   */
  @Override
  protected ChannelBase createChannelBase() { return new HardwareFlagSettings(settings, this); }

  @Override
  protected final ChannelBank createChannelBank() { return new ChannelBank(context, this, settings, env.paramBank); }

  @Override
  public ConsoleSettings createConsoleSettings() { return new ExtendedConsoleSettings(); }

  /**
   * Both node factories read track.voice.context, so track.voice must be set before either is
   * called.
   */
  @Override
  public ProcessorNode createProcessor(Track track, ChannelInfo info, boolean flag) { return new DynamicsModule(track.voice.context, info, flag, track); }

  @Override
  public final ValueNode createValue(Track track, ChannelInfo info) { return new ExpanderModule(track.voice.context, info, track); }
}
