package com.pelverix.mixingstationlibrary.surface.paint;

/**
 * Stands in for the missing global size table of the surface widgets. BaseSurface fills it from
 * the screen's density and size class: for large and extra large screens it sets its own values
 * and then calls computeSizes(); for the other screens it calls applyDefaults().
 * Sizes are dp multiplied by density (px), except screenWidth/screenHeight (dp), padLarge and
 * padMedium (unscaled px) and touchWidth/touchHeight (-1 = fill).
 */
public final class Dimens {
    // Set by BaseSurface (applyDefaults() holds the values of the smaller screens).
    public static float screenWidth, screenHeight;
    public static float density = 1.0f;
    public static float minTouch = 10.0f;
    public static int sizeClass;
    public static float gap;
    public static float padLarge, padMedium;
    public static float padding;
    public static float labelWidth;
    public static float smallPad;
    public static float faderTravel;
    public static float lineWidth;
    public static float knobSize;
    public static float faderHeight;
    public static float panelHeight;
    public static float sectionHeight;
    public static float spacing;
    public static float dividerWidth;
    public static float knobRadius;
    public static float bigRadius;
    public static float labelHeight;
    public static float bandHeight;
    public static float buttonHeight;
    public static float labelPad;
    public static float smallLabelPad;
    public static float tinyPad;
    public static float meterHeight;
    public static float textSize;
    public static float sliderInset, textInset;

    // Set by computeSizes() from the density.
    public static float unit;
    public static float margin;
    public static float meterWidth;
    public static float stripWidth, stripHeight;
    public static float buttonWidth;
    public static float rowHeight;
    public static float knobWidth, knobHeight;
    public static float controlWidth, controlHeight;
    public static float labelMargin;
    public static float strokeWidth;
    public static float sideWidth;
    public static float columnWidth;
    public static float headerHeight;
    public static float itemWidth, itemHeight;
    public static float panHeight;
    public static float sidebarWidth;
    public static float faderWidth;
    public static float sliderHeight, sliderWidth;
    public static float minHeight;
    public static float titleHeight;
    public static float tallHeight, smallHeight, narrowWidth;
    public static float preampHeight;
    public static float toggleWidth;
    public static float elementWidth;
    public static float dropDownMargin;
    public static float inset;
    public static float indicatorThickness;
    public static float indicatorHeight;
    public static float dragThreshold;
    public static float touchOffset;
    public static float maxItemWidth;
    public static float cellWidth;
    public static float buttonSize;
    public static float defaultSize;
    public static float touchWidth = -1, touchHeight = -1;
    public static float touchPointX, touchPointY;
    public static float labelTextSize, tickTextSize, infoTextSize;
    public static float xItemWidth, yLineHeight, xMargin, yHeaderHeight;
    public static int gateColumns = 4, compressorColumns = 5;

    // Older names of the same quantities.
    public static float dp, line;
    public static float KNOB_WIDTH;
    public static int mode;
    public static float h, m, n, y;

    static {
        applyDefaults();
    }

    private Dimens() {
    }

    /**
     * Values of normal and small screens (about three quarters of the large screen's).
     */
    public static void applyDefaults() {
        sizeClass = 1;
        gap = 3.0f * density;
        padLarge = 4.0f;
        padMedium = 4.0f;
        padding = 10.0f * density;
        labelWidth = 10.0f * density;
        smallPad = 7.0f * density;
        faderTravel = 70.0f * density;
        lineWidth = 3.0f * density;
        knobSize = 70.0f * density;
        faderHeight = 60.0f * density;
        panelHeight = 70.0f * density;
        sectionHeight = 45.0f * density;
        spacing = 36.0f * density;
        dividerWidth = 5.0f * density;
        knobRadius = 90.0f * density;
        bigRadius = 120.0f * density;
        labelHeight = 40.0f * density;
        bandHeight = 30.0f * density;
        buttonHeight = 30.0f * density;
        labelPad = 22.0f * density;
        smallLabelPad = 11.0f * density;
        tinyPad = 10.0f * density;
        meterHeight = 36.0f * density;
        computeSizes();
        textSize = 0.7f * unit;
        sliderInset = 0.5f * unit;
        textInset = 0.5f * unit;
    }

    /**
     * Sets the sizes that follow from the density alone, and the older names.
     */
    public static void computeSizes() {
        unit = 20.0f * density;
        margin = 5.0f * density;
        meterWidth = 12.0f * density;
        stripWidth = 80.0f * density;
        stripHeight = 40.0f * density;
        buttonWidth = 60.0f * density;
        rowHeight = 40.0f * density;
        knobWidth = 60.0f * density;
        knobHeight = 80.0f * density;
        controlWidth = 70.0f * density;
        controlHeight = 40.0f * density;
        labelMargin = 5.0f * density;
        strokeWidth = 2.0f * density;
        sideWidth = 30.0f * density;
        columnWidth = 100.0f * density;
        headerHeight = 48.0f * density;
        itemWidth = 80.0f * density;
        itemHeight = 40.0f * density;
        panHeight = 30.0f * density;
        sidebarWidth = 80.0f * density;
        faderWidth = 40.0f * density;
        sliderHeight = 30.0f * density;
        sliderWidth = 40.0f * density;
        minHeight = 40.0f * density;
        titleHeight = 30.0f * density;
        tallHeight = 80.0f * density;
        smallHeight = 30.0f * density;
        narrowWidth = 40.0f * density;
        preampHeight = 60.0f * density;
        toggleWidth = 60.0f * density;
        elementWidth = 70.0f * density;
        dropDownMargin = 5.0f * density;
        inset = 5.0f * density;
        indicatorThickness = 4.0f * density;
        indicatorHeight = 20.0f * density;
        dragThreshold = minTouch;
        touchOffset = minTouch;
        maxItemWidth = 150.0f * density;
        cellWidth = 20.0f * density;
        buttonSize = 60.0f * density;
        defaultSize = 40.0f * density;
        touchPointX = buttonWidth;
        touchPointY = buttonHeight;
        labelTextSize = 12.0f * density;
        tickTextSize = 10.0f * density;
        infoTextSize = 12.0f * density;
        xItemWidth = 100.0f * density;
        yLineHeight = 40.0f * density;
        xMargin = 10.0f * density;
        yHeaderHeight = 20.0f * density;

        dp = density;
        line = density;
        KNOB_WIDTH = knobWidth;
        mode = sizeClass;
        h = margin;
        m = controlWidth;
        n = controlHeight;
        y = labelHeight;
    }
}
