package app.mixer.colors;

import app.track.RouteList;
import app.track.TrackRoute;
import app.ui.Palette;

/**
 * Standard color palette list, containing base colors followed by inverted variants.
 */
public final class InvertedColors extends RouteList {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    /**
     * Constructs a new inverted color palette.
     */
    public InvertedColors() {
        // Sixteen entries: positions 0 to 7 are the same BasicColors instances, and position 8 + i
        // is the inverted form of position i. Position 8 reuses BasicColors.black, because its
        // dark gray fill with white text already matches the inverted pattern of dark gray fill
        // with colored text. The basic fields are read each time this constructor runs.
        super(new TrackRoute[] { BasicColors.black, BasicColors.red, BasicColors.green, BasicColors.yellow,
                BasicColors.blue, BasicColors.magenta, BasicColors.cyan, BasicColors.white,  BasicColors.black,
                redInv, greenInv, yellowInv, blueInv, magentaInv, cyanInv, whiteInv });
    }

    // ------------------------------------------------------------------------
    // Public Class Fields
    // ------------------------------------------------------------------------

    /**
     * The inverted red color route.
     */
    public static TrackRoute redInv = new TrackRoute("Red Inv", Palette.darkGray, Palette.red);

    /**
     * The inverted green color route.
     */
    public static TrackRoute greenInv = new TrackRoute("Green Inv", Palette.darkGray, Palette.green);

    /**
     * The inverted yellow color route.
     */
    public static TrackRoute yellowInv = new TrackRoute("Yellow Inv", Palette.darkGray, Palette.yellow);

    /**
     * The inverted blue color route.
     */
    public static TrackRoute blueInv = new TrackRoute("Blue Inv", Palette.darkGray, Palette.blue);

    /**
     * The inverted magenta color route.
     */
    public static TrackRoute magentaInv = new TrackRoute("Magenta Inv", Palette.darkGray, Palette.pink);

    /**
     * The inverted cyan color route.
     */
    public static TrackRoute cyanInv = new TrackRoute("Cyan Inv", Palette.darkGray, Palette.cyan);

    /**
     * The inverted white color route.
     */
    public static TrackRoute whiteInv = new TrackRoute("White Inv", Palette.darkGray, Palette.white);
}
