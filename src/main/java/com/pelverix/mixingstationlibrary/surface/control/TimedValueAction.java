/*
 * Tap-tempo control for an integer-only grid parameter. The interval between successive presses is
 * smoothed and written to the parameter, and the button blinks at the resulting period.
 * bindElement subscribes to the row's cell state. Every value change, including the initial one,
 * restarts the blink with a period derived through the scale and relabels the button. The suffix "
 * s" treats the scale value as seconds and " Hz" as a frequency; any other suffix uses it directly
 * as milliseconds.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import app.model.BaseNode;
import app.model.ValueListener;
import app.grid.Row;
import app.scale.Scale;
import app.scale.config.ScaleConfig;

/**
 * Sets a time value from the interval between presses and blinks the button at that period.
 */
public final class TimedValueAction extends AbstractSurfaceAction implements ValueListener {

    private BaseNode parameter;
    private Scale converter;
    private long lastTimestamp = 0;
    private double smoothedInterval = 0;
    private ScaleConfig element;
    @Override
    protected final boolean bindElement(Row strip, ScaleConfig element, int position) {
        // Non-integer configs return false, so SurfaceButton falls back to ToggleAction.
        if (element.integerOnly) {
            this.element = element;
            button.label2 = strip.name;
            parameter = strip.cellStates[position];
            converter = element.buildScale();
            parameter.addListener(this, true);
            // Applies the current value at bind time so the label and blink are set before the
            // first change arrives.
            applyValue((Float) parameter.getValue());
            return true;
        }
        return false;
    }

    @Override
    public final void release() {
        if (parameter != null) {
            parameter.removeListener(this);
            parameter = null;
            converter = null;
        }
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onRelease(float x, float y) {
    }


    @Override
    public final void onChange(Object value, Object sender, Object node) {
        applyValue((Float) value);
    }


    private void applyValue(Float value) {
        if (converter == null) {
            return;
        }
        // stopBlink clears blinkThread, so the null check below always passes and each value
        // change starts a fresh blink thread.
        button.stopBlink();
        float val = converter.fromPosition(value);
        if (element.suffix.equals(" s")) {
            // Converts to a period in milliseconds: 0.5 s gives 500, and 2 Hz gives 1/2 = 0.5,
            // then 500.
            val = Math.round(val * 1000F);
        } else if (element.suffix.equals(" Hz")) {
            val = 1F / (val);
            val = Math.round(val * 1000F);

        }
        button.blinkPeriod = Math.round(val);
        if (button.blinkThread == null) {
            button.blinkThread = new Thread(button, "BlinkThread");
            button.blinking = true;
            button.blinkThread.start();
        }

        button.setLabel(converter.formatValue(value));
    }

    @Override
    public final boolean onPress() {
        // The first press only records a time; later presses measure the gap in milliseconds since
        // the previous press.
        if (lastTimestamp == 0) {
            lastTimestamp = System.currentTimeMillis();
        } else {
            long nowTime = System.currentTimeMillis();
            double seconds = nowTime - lastTimestamp;
            lastTimestamp = nowTime;
            // A gap over 3500 ms resets the average, so the next press starts a new tempo.
            if (seconds > 3500 || parameter == null) {
                smoothedInterval = 0;
            } else {
                if (smoothedInterval == 0) {
                    smoothedInterval = seconds;
                } else {
                    // Exponential average with weight 0.25 on the new gap, for example 500 then
                    // 600 gives 525.
                    smoothedInterval *= 0.75D;
                    smoothedInterval += seconds * 0.25D;
                }

                float value = (float) smoothedInterval;

                // For example, 525 ms becomes 0.525 s or 1000/525 ≈ 1.905 Hz; the scale position
                // is then clamped to 0..1.
                if (element.suffix.equals(" s")) {
                    value = value / 1000F;
                } else if (element.suffix.equals(" Hz")) {
                    value = 1000F / value;
                }
                value = converter.toPosition(value);
                value = Math.max(0, Math.min(1, value));
                parameter.setValue(value, this);
            }
        }
        return false;
    }
}
