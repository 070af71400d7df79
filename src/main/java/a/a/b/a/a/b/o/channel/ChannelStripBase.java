/*
 * Abstract mixer model that fills AbstractMixerModel's factory hooks with concrete parts: input
 * effects, output and insert routing, the compressor parameter set, show control, automation
 * flags, the monitor bank, console settings and per-track node objects. Every hook builds a new
 * object on each call, so a caller that needs one stable instance must keep the one it gets. The
 * inherited drawer, connection and options.sync values are read when a hook runs. Most hooks are
 * final, but getAutomation, createOptions and createLink stay open for subclasses.
 */
package a.a.b.a.a.b.o.channel;

import app.track.BaseSettings;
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

public abstract class ChannelStripBase extends AbstractMixerModel
{ public ChannelStripBase(LabeledSource source, boolean flag) { super(source, flag); }

  /**
   * Builds a new MultiSlotEffect on each call, bound to this model and the inherited drawer, with
   * a fresh EffectFactory, so no factory is shared between calls.
   */
  @Override
  public final RowBuffer getInputs() { return new MultiSlotEffect(this, drawer, 61, 34, new EffectFactory()); }

  @Override
  public final ParamSet getMixer() { return new OutRouting(this, drawer); }

  /**
   * Returns the compressor variant of the parameter set, which differs from BaseParameterSet only
   * in its unit, decimal and fraction scales.
   */
  @Override
  public final ScaleSet getClips() { return new CompressorParameterSet(); }

  @Override
  public final ParamGroup getOutputBus() { return new InsertOutputRouting(this, drawer, options.sync); }

  @Override
  public final Switchable getEffectsList() { return new Show(connection, this, drawer, options.sync); }

  // Bus strips offer an additional "Group" tap point
  @Override
  public final String[] labelsOf(Track track)
  { return
    track instanceof BusStrip ?
      new String[] { "IN", "Pre EQ", "Post EQ", "Pre Fader", "Post Fader", "Group" } :
      new String[] { "IN", "Pre EQ", "Post EQ", "Pre Fader", "Post Fader" }; }

  /**
   * Not final, like createOptions and createLink, so a subclass may supply other automation
   * settings.
   */
  @Override
  public ChannelBase getAutomation() { return new HardwareFlagSettings(drawer, this); }

  @Override
  public final ChannelBank getMonitor() { return new ChannelBank(connection, this, drawer, options.sync); }

  @Override
  public BaseSettings createOptions() { return new ExtendedConsoleSettings(); }

  /**
   * Both node factories read track.voice.name, so track.voice must be set before either is
   * called.
   */
  @Override
  public ProcessorNode createLink(Track track, ChannelInfo info, boolean flag) { return new DynamicsModule(track.voice.name, info, flag, track); }

  /**
   * Unlike createLink, this factory is final and takes no flag; the ExpanderModule receives the
   * voice name together with the track itself.
   */
  @Override
  public final ValueNode createBinding(Track track, ChannelInfo info) { return new ExpanderModule(track.voice.name, info, track); }
}
