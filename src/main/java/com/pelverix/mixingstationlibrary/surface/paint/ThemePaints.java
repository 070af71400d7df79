/*
 * Holds the app's shared Paint objects as static fields, all built as anti-aliased paints through
 * PaintFactory.create. Class initialisation first applies the dark theme and then builds a fixed
 * palette that no theme method touches again. The theme methods, dispatched by applyTheme,
 * overwrite one subset of the fields with new Paint objects. Code should read these fields again
 * when it draws, not keep its own references, because a theme change puts different objects into
 * the fields.
 */
package com.pelverix.mixingstationlibrary.surface.paint;

import android.graphics.Color;
import android.graphics.Paint;

import app.settings.AppSettings;

/**
 * Central place to create all default paints
 */
public final class ThemePaints {

    /**
     * Built once in the static block and never reassigned by a theme method.
     */
    public static Paint
            darkGreenPaint, brownPaint, redDeepPaint, redBrightPaint,
            charcoalPaint, darkGrayPaint, bluePaint2, yellowPaint2;

    public static Paint
            redTranslucentPaint, selectionStrongPaint;

    public static Paint reddish, greenBrightPaint, yellowPaint, blackPaint, mediumRedPaint;

    /**
     * Only backgroundPaint is rebuilt on a theme change; the black and white paints are created
     * once in the static block.
     */
    public static Paint blackSolidPaint, backgroundPaint, whiteSolidPaint;

    // Changed by the color theme
    public static Paint textPaint, borderPaint, activePaint, overlayPaint, bluePaint;
    // Color components of the background paint
    public static int red, green, blue, alpha;

    /**
     * Theme-dependent: translucent green (alpha 60) in the dark theme, opaque gray in the light
     * theme.
     */
    public static Paint activeDimPaint;

    /**
     * The only final field, so it must be assigned exactly once, which the static block does.
     */
    public static final Paint shadowPaint;
    public static int whiteColor;
    public static int blackColor;
    public static Paint selectionPaint;
    public static Paint dimPaint;
    public static Paint successPaint;
    public static Paint successTranslucentPaint;
    public static Paint cyanTranslucentPaint;
    /**
     * Six paints, all with alpha 100, indexed 0 to 5 in the order they are created in the static
     * block.
     */
    public static Paint[] rainbowPaints;
    public static Paint errorPaint;
    public static Paint mediumGrayPaint;
    public static Paint shadowStrongPaint;

    public static Paint goldPaint, maroonPaint;
    /**
     * Plain int colors rather than Paint objects, assigned once in the static block and left alone
     * by the theme methods.
     */
    public static int alertRedColor, limeColor, blueColor2, yellowColor2, pinkColor, tealColor2;

    // Shared UI paints
    public static Paint highlightPaint, highlightStrongPaint;
    /**
     * Reassigned by every theme method.
     */
    public static Paint greenPaint, darkPaint, contrastPaint, grayPaint, tealPaint;

    // Named-color palette
    public static Paint darkBluePaint, slateDarkPaint, lightGrayPaint, slatePaint, tealDarkPaint;
    /**
     * Also reassigned by every theme method, so their names describe the dark theme only.
     */
    public static Paint graySlatePaint, lightPaint, midSlatePaint, blueSlatePaint, navyPaint, redPaint;

    /**
     * Set once in the static block; a theme switch does not change them.
     */
    public static Paint brightGreenPaint, whitePaint2, redPaint2, brownPaint2, silverPaint, alertRedPaint;
    public static Paint limePaint, pinkPaint, tealPaint2, periwinklePaint, lightGrayPaint2;

    static {
        // Every theme call, the first included, makes backgroundPaint with this alpha.
        alpha = 255;
        // Runs during class initialisation, so every theme field is non-null before any applyTheme
        // call. It must come after alpha is set because backgroundPaint is built from alpha.
        applyDarkTheme();

        // These run after applyDarkTheme has set the components to 22, 26, 33. The fields
        // therefore read 0 until the next theme call, while backgroundPaint keeps the 22, 26, 33
        // it was created with.
        red = 0;
        green = 0;
        blue = 0;
        reddish = PaintFactory.create(150, 250, 23, 23);
        darkGreenPaint = PaintFactory.create(255, 40, 58, 22);
        brownPaint = PaintFactory.create(255, 110, 63, 19);
        redDeepPaint = PaintFactory.create(255, 105, 23, 23);
        greenBrightPaint = PaintFactory.create(255, 121, 252, 19);
        yellowPaint = PaintFactory.create(255, 250, 210, 20);
        redBrightPaint = PaintFactory.create(255, 250, 31, 20);
        redTranslucentPaint = PaintFactory.create(80, 200, 0, 0);
        blackPaint = PaintFactory.create(255, 0, 0, 0);
        shadowPaint = PaintFactory.create(130, 0, 0, 0);
        mediumRedPaint = PaintFactory.create(255, 180, 0, 0);
        whiteSolidPaint = PaintFactory.create(255, 255, 255, 255);
        whiteColor = Color.WHITE;
        blackSolidPaint = PaintFactory.create(255, 0, 0, 0);
        blackColor = Color.BLACK;
        mediumGrayPaint = PaintFactory.create(255, 178, 178, 178);
        successPaint = PaintFactory.create(255, 39, 174, 96);
        successTranslucentPaint = PaintFactory.create(60, 39, 174, 96);
        shadowStrongPaint = PaintFactory.create(200, 0, 0, 0);
        cyanTranslucentPaint = PaintFactory.create(80, 0, 171, 253);
        // All six entries share alpha 100, so each one blends with whatever is drawn beneath it.
        rainbowPaints = new Paint[]{
                PaintFactory.create(100, 0, 255, 255),
                PaintFactory.create(100, 255, 0, 255),
                PaintFactory.create(100, 255, 255, 0),
                PaintFactory.create(100, 255, 165, 0),
                PaintFactory.create(100, 255, 0, 0),
                PaintFactory.create(100, 0, 255, 0)
        };
        selectionPaint = PaintFactory.create(90, 52, 152, 219);
        selectionStrongPaint = PaintFactory.create(200, 52, 152, 219);
        errorPaint = PaintFactory.create(200, 200, 0, 0);
        // The hex literals cover the same 0 to 255 range per channel as the decimal ones above;
        // 0xFF is 255, which makes these paints opaque.
        periwinklePaint = PaintFactory.create(0xFF, 0x78, 0x78, 0xC8);
        brightGreenPaint = PaintFactory.create(0xFF, 0x00, 0xFF, 0x00);
        whitePaint2 = PaintFactory.create(0xFF, 0xFF, 0xFF, 0xFF);
        charcoalPaint = PaintFactory.create(0xFF, 0x2A, 0x2A, 0x2A);
        redPaint2 = PaintFactory.create(0xFF, 0xFF, 0x00, 0x00);
        maroonPaint = PaintFactory.create(0xFF, 0x56, 0x17, 0x17);
        goldPaint = PaintFactory.create(0xFF, 0xFF, 0xD2, 0x00);
        brownPaint2 = PaintFactory.create(0xFF, 0x72, 0x4A, 0x04);
        silverPaint = PaintFactory.create(0x64, 0xB4, 0xB4, 0xB4);
        darkGrayPaint = PaintFactory.create(0xFF, 0x2E, 0x2E, 0x2E);
        lightGrayPaint2 = PaintFactory.create(0xFF, 0xDC, 0xDC, 0xDC);
        alertRedPaint = PaintFactory.create(0xFF, 0xD3, 0x29, 0x29);
        alertRedColor = -2283223;
        limePaint = PaintFactory.create(0xFF, 0x41, 0xDD, 0x29);
        limeColor = -12460759;
        bluePaint2 = PaintFactory.create(0xFF, 0x29, 0x65, 0xD3);
        blueColor2 = -14064163;
        yellowPaint2 = PaintFactory.create(0xFF, 0xF6, 0xEF, 0x4B);
        yellowColor2 = -594101;
        pinkPaint = PaintFactory.create(0xFF, 0xE5, 0x65, 0xD8);
        pinkColor = -1743400;
        tealPaint2 = PaintFactory.create(0xFF, 0x29, 0xD3, 0xC5);
        tealColor2 = -14036027;
    }

    /**
     * colorScheme 1 selects the light theme. Any other value, for example 0 or 2, and a null
     * settings object select the dark theme.
     */
    public static void applyTheme(AppSettings settings) {
        if (settings == null) {
            applyDarkTheme();
            return;
        }

        if (settings.colorScheme == 1) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }

    /**
     * Applies the default dark color theme
     */
    public static void applyDarkTheme() {
        // The components are stored in the shared fields first, and the next line then builds
        // backgroundPaint from them. With alpha at 255 the result is opaque (255, 22, 26, 33).
        red = 22;
        green = 26;
        blue = 33;
        backgroundPaint = PaintFactory.create(alpha, red, green, blue);
        // Every call creates new Paint objects instead of changing the existing ones. A Paint
        // reference held elsewhere keeps its old color until it is read again from these fields.
        overlayPaint = PaintFactory.create(100, 0, 0, 150);
        borderPaint = PaintFactory.create(0xFF, 0x96, 0x96, 0x96);
        textPaint = PaintFactory.create(0xFF, 0xFF, 0xFF, 0xFF);
        activePaint = PaintFactory.create(0xFF, 0x27, 0xC2, 0x60);
        activeDimPaint = PaintFactory.create(60, 39, 174, 96);
        highlightPaint = PaintFactory.create(0x46, 0x42, 0xE2, 0xF9);
        highlightStrongPaint = PaintFactory.create(0xFF, 0x42, 0xE2, 0xF9);
        greenPaint = PaintFactory.create(0xFF, 0x00, 0xFF, 0x00);
        dimPaint = PaintFactory.create(130, 149, 165, 166);
        darkPaint = PaintFactory.create(0xFF, 0x15, 0x15, 0x15);
        contrastPaint = PaintFactory.create(0xFF, 0xFF, 0xFF, 0xFF);
        grayPaint = PaintFactory.create(0xFF, 0x29, 0x2A, 0x30);
        tealPaint = PaintFactory.create(0xFF, 0x0E, 0x91, 0xA4);
        darkBluePaint = PaintFactory.create(0xFF, 0x27, 0x2A, 0x37);
        bluePaint = PaintFactory.create(0xFF, 0x54, 0x74, 0xA3);
        slateDarkPaint = PaintFactory.create(0xFF, 0x2F, 0x3C, 0x52);
        lightGrayPaint = PaintFactory.create(0xFF, 0xE3, 0xE3, 0xE3);
        slatePaint = PaintFactory.create(0xFF, 0x2A, 0x33, 0x3F);
        tealDarkPaint = PaintFactory.create(0xFF, 0x05, 0x7E, 0x90);
        graySlatePaint = PaintFactory.create(0xFF, 0x4E, 0x4D, 0x5C);
        lightPaint = PaintFactory.create(0xFF, 0xE5, 0xE5, 0xE5);
        midSlatePaint = PaintFactory.create(0xFF, 0x56, 0x56, 0x62);
        blueSlatePaint = PaintFactory.create(0xFF, 0x34, 0x49, 0x5E);
        navyPaint = PaintFactory.create(0xFF, 0x2C, 0x3E, 0x50);
        redPaint = PaintFactory.create(0xFF, 0xC0, 0x39, 0x2B);
    }

    /**
     * Applies the light color theme
     */
    public static void applyLightTheme() {
        // C8 C8 C8
        red = 200;
        // Light background is mid gray: all three components are 200.
        green = 200;
        blue = 200;
        // Built the same way as in the dark theme, with the alpha field unchanged, so only the RGB
        // values differ between themes.
        backgroundPaint = PaintFactory.create(alpha, red, green, blue);

        overlayPaint = PaintFactory.create(100, 50, 50, 50);
        borderPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        textPaint = PaintFactory.create(0xFF, 0x1E, 0x1E, 0x1E);
        activePaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        activeDimPaint = PaintFactory.create(0xFF, 0x96, 0x96, 0x96);
        highlightPaint = PaintFactory.create(0x1E, 0x00, 0x00, 0x00);
        highlightStrongPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        // In the light theme several color-named fields become black or gray. greenPaint,
        // bluePaint, redPaint and lightPaint, for instance, all become opaque black.
        greenPaint = PaintFactory.create(255, 0, 0, 0);
        dimPaint = PaintFactory.create(130, 0, 0, 0);
        darkPaint = PaintFactory.create(0xFF, 0xF0, 0xF0, 0xF0);
        contrastPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        grayPaint = PaintFactory.create(0xFF, 0xB4, 0xB4, 0xB4);
        tealPaint = PaintFactory.create(0xFF, 0xC8, 0xC8, 0xC8);
        darkBluePaint = PaintFactory.create(0xFF, 0xF0, 0xF0, 0xF0);
        bluePaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        slateDarkPaint = PaintFactory.create(0xFF, 0x3C, 0x3C, 0x3C);
        lightGrayPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        slatePaint = PaintFactory.create(0xFF, 0xB4, 0xB4, 0xB4);
        tealDarkPaint = PaintFactory.create(0xFF, 0x14, 0x14, 0x14);
        graySlatePaint = PaintFactory.create(0xFF, 0xC8, 0xC8, 0xC8);
        lightPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
        midSlatePaint = PaintFactory.create(0xFF, 0xF0, 0xF0, 0xF0);
        blueSlatePaint = PaintFactory.create(0xFF, 0xC8, 0xC8, 0xC8);
        navyPaint = PaintFactory.create(0xFF, 0xC8, 0xC8, 0xFF);
        redPaint = PaintFactory.create(0xFF, 0x00, 0x00, 0x00);
    }
}
