/*
 * Keeps every BaseParameterSet slot except the unit, decimal and fraction scales, which become a
 * -60..0 dB threshold, a five-way mode selector and a 0..100 % mix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;

public final class CompressorParameterSet extends BaseParameterSet
{ @Override
  public final Scale createUnitScale() { return new ThresholdParameter(); }

  @Override
  public final Scale createDecimalScale() { return new ModeSwitchParameter(); }

  @Override
  public final Scale createFractionScale() { return new MixParameter(); }
}
