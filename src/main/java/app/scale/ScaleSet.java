/*
 * Gathers the shared scales and tick sets of the program, each made by an abstract factory that a
 * subclass supplies. Callers then read them as plain fields. The constructor calls the factories
 * in a fixed order and fills every field exactly once.
 */
package app.scale;

import app.scale.step.StepScale;

public abstract class ScaleSet {

    public Scale gridScale;
    /**
     * Typed as StepScale so callers can call stepTo without a cast.
     */
    public StepScale stepScale;
    public Scale axisScale;
    public Scale circleScale;
    public Scale coordScale;
    public Scale baseScale;
    public Scale percentScale;
    public Scale labelScale;
    /**
     * Typed as RatioScale, unlike ratioScale below, so its labels and steps arrays can be read
     * without a cast.
     */
    public RatioScale ratioSet;
    public Scale symmetricScale;
    public Scale integerScale;
    public Scale timeScale;
    public Scale countScale;
    public Scale sliderScale;
    public Scale rangeScale;
    public Scale markScale;
    public Scale fractionScale;
    public Scale ratioScale;
    public Scale offsetScale;
    public Scale unitScale;
    public Scale plainScale;
    public TickSet tickSetA;
    public TickSet tickSetB;
    public TickSet tickSetC;

    public abstract StepScale createStepScale();

    public abstract Scale createSymmetricScale();

    public abstract Scale createDecimalScale();

    public abstract Scale createLinearScale();

    public abstract Scale createLogScale();

    public abstract Scale createArrayScale();

    public abstract TickSet createTickSetA();

    public abstract TickSet createTickSetB();

    public abstract TickSet createTickSetC();

    public abstract Scale createRatioScale();

    public abstract Scale createIntegerScale();

    public abstract Scale createTimeScale();

    public abstract Scale createSliderScale();

    public abstract Scale createRangeScale();

    public abstract Scale createMarkScale();

    public abstract Scale createFractionScale();

    public abstract Scale createPercentScale();

    public abstract Scale createPlainScale();

    public abstract Scale createCountScale();

    public abstract Scale createLabelScale();

    public abstract RatioScale createRatioSet();

    public abstract Scale createOffsetScale();

    public abstract Scale createUnitScale();

    public abstract Scale createCoordScale();

    public abstract Scale createCircleScale();

    public abstract Scale createAxisScale();

    public abstract Scale createGridScale();

    public abstract Scale createBaseScale();

    /**
     * These calls run inside the superclass constructor, before any subclass field initializer or
     * constructor body, so a factory must not depend on subclass fields. A factory that reads
     * another field here sees it filled only if it comes earlier in this list: baseScale comes
     * first and timeScale last.
     */
    public ScaleSet() {
        baseScale = createBaseScale();
        gridScale = createGridScale();
        stepScale = createStepScale();
        axisScale = createAxisScale();
        coordScale = createCoordScale();
        circleScale = createCircleScale();
        symmetricScale = createSymmetricScale();
        ratioScale = createRatioScale();
        tickSetA = createTickSetA();
        tickSetB = createTickSetB();
        tickSetC = createTickSetC();
        fractionScale = createFractionScale();
        percentScale = createPercentScale();
        countScale = createCountScale();
        offsetScale = createOffsetScale();
        unitScale = createUnitScale();
        ratioSet = createRatioSet();
        labelScale = createLabelScale();
        plainScale = createPlainScale();
        sliderScale = createSliderScale();
        rangeScale = createRangeScale();
        markScale = createMarkScale();
        integerScale = createIntegerScale();
        timeScale = createTimeScale();
    }
}
