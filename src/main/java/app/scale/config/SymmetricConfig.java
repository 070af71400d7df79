/*
 * A preset for a -100 to 100 linear scale with no suffix or decimals and a step of 1 by default;
 * its default fraction 0.5 sits at value 0.
 */
package app.scale.config;

//[-100,100] linear symmetric zero-centered scale, view [0,1]
public final class SymmetricConfig extends ScaleConfig {

    public SymmetricConfig(String name, float step) {
        super(name, -100, 100, step, false, false, "", 0);
    }

    public SymmetricConfig(String name) {
        this(name, 1);
    }
}
