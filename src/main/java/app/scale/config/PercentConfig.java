/*
 * A preset for a 0 to 100 linear scale with a percent suffix, no decimals and a step of 2 by
 * default.
 */
package app.scale.config;

//[0,100] linear scale, view [0,1]
public final class PercentConfig extends ScaleConfig {

    public PercentConfig(String name, float step) {
        super(name, 0, 100, step, false, false, " %", 0);
    }

    public PercentConfig(String name) {
        this(name, 2);
    }
}
