/*
 * Holds the settings for one scale. buildScale turns them into a log, label or linear scale, each
 * starting at the default fraction as its position.
 */
package app.scale.config;

import app.scale.ArrayScale;
import app.scale.LinearScale;
import app.scale.LogScale;
import app.scale.Scale;

public class ScaleConfig {
    public String name;
    public float max;
    public float min;
    public float step;
    public float defaultFraction = 0.5f;
    public boolean logarithmic;
    public boolean integerOnly;
    public String suffix;
    public int decimals;
    public String[] labels;

    public ScaleConfig(String name, float min, float max, float step, boolean logarithmic,
                       boolean integerScale, String suffix, int decimals) {
        this.name = name;
        this.max = max;
        this.min = min;
        this.step = step;
        this.logarithmic = logarithmic;
        this.integerOnly = integerScale;
        this.suffix = suffix;
        this.decimals = decimals;
        this.labels = null;
    }

    /*string array scale*/
    public ScaleConfig(String name, String[] labels) {
        // Numeric fields stay 0, suffix stays null and logarithmic stays false, so buildScale
        // picks the label scale for this config.
        this.name = name;
        this.labels = labels;
    }

    /*linear scale from 0 to max, default value 0*/
    public ScaleConfig(String name, float max, float step, String suffix) {
        this(name, 0, max, step, false, false, suffix, 1);
        // Set after the chained constructor, so the scale starts at position 0, its minimum of 0;
        // this form always uses 1 decimal.
        defaultFraction = 0.0f;
    }

    public final Scale buildScale() {
        // The log flag is checked first, so a config that is both logarithmic and labelled still
        // builds a LogScale; integerOnly is not read here.
        if (this.logarithmic) {
            LogScale scale = new LogScale(this);
            scale.value = this.defaultFraction;
            return scale;
        } else if (this.labels != null) {// labels is not null => array scale
            ArrayScale scale = new ArrayScale(this);
            scale.value = this.defaultFraction;
            return scale;
        } else {
            LinearScale scale = new LinearScale(this);
            scale.value = this.defaultFraction;
            return scale;
        }
    }
}
