/*
 * Declares the gated reverb preset row. The Row constructor receives the display name, then
 * scaleConfigs is filled with ten parameter descriptions in a fixed order, from pre delay through
 * diffusion.
 */
package app.effect.preset;

import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class GatedReverb extends Row {

    public GatedReverb() {
        super("Gated Reverb");
        // The two Hi Shv entries share a label and differ in range, step, unit and final argument.
        scaleConfigs = new ScaleConfig[] {
            new PreDelayParam("Pre Delay"),
            new ScaleConfig("Decay", 140.0f, 1000.0f, 17.0f, false, false, " ms",
                    0),
            new ScaleConfig("Attack", 0.0f, 30.0f, 1.0f, false, false, "", 0),
            new ScaleConfig("Density", 1.0f, 50.0f, 1.0f, false, false, "", 0),
            new ScaleConfig("Spread", 0.0f, 100.0f, 2.0f, false, false, "", 0),
            new LevelParam(), new LoCutParam(),
            new ScaleConfig("Hi Shv", 200.0f, 20000.0f, 50.0f, true, false,
                    " Hz", 0),
            new ScaleConfig("Hi Shv", -30.0f, 0.0f, 0.5f, false, false, " dB",
                    1),
            new ScaleConfig("Diffuse", 1.0f, 30.0f, 1.0f, false, false, "", 0) };
    }
}
