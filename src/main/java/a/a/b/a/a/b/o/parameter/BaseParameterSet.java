/*
 * Default ScaleSet that answers each factory slot with a concrete scale or tick set from this
 * package, such as decibel tick marks and gain, frequency, time and ratio scales. Every call
 * builds a new object, so two slots that name the same class, like createCountScale and
 * createRangeScale, still return separate instances. Three slots are not final, and
 * CompressorParameterSet replaces exactly those three; all the others are final.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.RatioScale;
import app.scale.Scale;
import app.scale.ScaleSet;
import app.scale.TickSet;
import app.scale.step.StepScale;

public class BaseParameterSet extends ScaleSet
{ @Override
  public final TickSet createTickSetB() { return new FineMarkValues(); }

  @Override
  public final TickSet createTickSetC() { return new CoarseMarkValues(); }

  @Override
  public final TickSet createTickSetA() { return new DecibelScale(); }

  /**
   * Returns null in this base set, so callers of createFractionScale must cope with having no
   * scale; CompressorParameterSet supplies a MixParameter here.
   */
  @Override
  public Scale createFractionScale() { return null; }

  @Override
  public final StepScale createStepScale() { return new QScale(); }

  @Override
  public final Scale createBaseScale() { return new GainScale(); }

  @Override
  public final Scale createGridScale() { return new FreqScale(); }

  @Override
  public final Scale createTimeScale() { return new RangeParameter(); }

  @Override
  public final Scale createLogScale() { return new DelayParameter(); }

  @Override
  public final Scale createPlainScale() { return new GainParameter(); }

  @Override
  public final Scale createPercentScale() { return new AttackParameter(); }

  /**
   * Not final, so a subclass can replace the pass-through ModeParameter with a selector that has
   * its own index mapping, as CompressorParameterSet does with ModeSwitchParameter.
   */
  @Override
  public Scale createDecimalScale() { return new ModeParameter(); }

  @Override
  public final Scale createCountScale() { return new HoldParameter(); }

  @Override
  public final Scale createLabelScale() { return new KneeParameter(); }

  @Override
  public final Scale createIntegerScale() { return new ThresholdDbParameter(); }

  @Override
  public final Scale createCircleScale() { return new LargeGainParameter(); }

  @Override
  public final Scale createSymmetricScale() { return new TrimParameter(); }

  @Override
  public final Scale createAxisScale() { return new LowcutParameter(); }

  @Override
  public final Scale createCoordScale() { return new LevelParameter(); }

  @Override
  public final Scale createRatioScale() { return new PanScale(); }

  /**
   * Shares ThresholdDbParameter with createIntegerScale, but unlike that slot it can be
   * overridden; the compressor set puts the -60..0 ThresholdParameter here.
   */
  @Override
  public Scale createUnitScale() { return new ThresholdDbParameter(); }

  @Override
  public final RatioScale createRatioSet() { return new RatioParameter(); }

  @Override
  public final Scale createLinearScale() { return new SmallGainParameter(); }

  @Override
  public final Scale createRangeScale() { return new HoldParameter(); }

  @Override
  public final Scale createMarkScale() { return new ReleaseParameter(); }

  @Override
  public final Scale createOffsetScale() { return new ReleaseParameter(); }

  @Override
  public final Scale createSliderScale() { return new AttackParameter(); }

  @Override
  public final Scale createArrayScale() { return new DimParameter(); }
}
