package app.mixer.colors;

import app.track.RouteList;
import app.track.TrackRoute;
import app.ui.Palette;

/**
 * Standard color palette list, containing base fill colors and text colors.
 */
public final class BasicColors extends RouteList {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    /**
     * Constructs a new basic color palette.
     */
    public BasicColors() {
        // The list order is the palette index order, black first and white last. The array takes
        // whatever the public static fields hold when this constructor runs, so reassigning a
        // field later changes only palettes built afterwards. Only black pairs its dark fill with
        // white text; every other route puts black text on its fill.
        super(new TrackRoute[] { BasicColors.black, BasicColors.red, BasicColors.green, BasicColors.yellow,
                BasicColors.blue, BasicColors.magenta, BasicColors.cyan, BasicColors.white });
    }

    // ------------------------------------------------------------------------
    // Public Class Fields
    // ------------------------------------------------------------------------

    /**
     * The black color route.
     */
    public static TrackRoute black = new TrackRoute("Black", Palette.darkGray, Palette.white);

    /**
     * The red color route.
     */
    public static TrackRoute red = new TrackRoute("Red", Palette.red, Palette.black);

    /**
     * The green color route.
     */
    public static TrackRoute green = new TrackRoute("Green", Palette.green, Palette.black);

    /**
     * The yellow color route.
     */
    public static TrackRoute yellow = new TrackRoute("Yellow", Palette.yellow, Palette.black);

    /**
     * The blue color route.
     */
    public static TrackRoute blue = new TrackRoute("Blue", Palette.blue, Palette.black);

    /**
     * The magenta color route.
     */
    public static TrackRoute magenta = new TrackRoute("Magenta", Palette.pink, Palette.black);

    /**
     * The cyan color route.
     */
    public static TrackRoute cyan = new TrackRoute("Cyan", Palette.cyan, Palette.black);

    /**
     * The white color route.
     */
    public static TrackRoute white = new TrackRoute("White", Palette.lightGray, Palette.black);
}
