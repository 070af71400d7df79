/*
 * Named int constants used as ids, one per graphic or style name; the class holds no state or
 * behaviour. Values are unique and each is one above another, except where noted below.
 */
package com.pelverix.mixingstationlibrary;

public final class DrawableIds {
    /**
     * From here values rise by one per line in declaration order.
     */
    public static final int app_background = 2130837505;
    public static final int button_default_new = 2130837506;
    public static final int faderknob_white = 2130837507;
    public static final int faderknob_white_horizont = 2130837508;
    public static final int ic_action_back = 2130837509;
    public static final int ic_action_collection = 2130837510;
    public static final int ic_action_dial_pad = 2130837511;
    public static final int ic_action_discard = 2130837512;
    public static final int ic_action_forward = 2130837513;
    public static final int ic_action_fx = 2130837514;
    public static final int ic_action_import_export = 2130837515;
    public static final int ic_action_labels = 2130837516;
    public static final int ic_action_new = 2130837517;
    public static final int ic_action_remove = 2130837518;
    public static final int ic_action_save = 2130837519;
    public static final int ic_action_settings = 2130837520;
    public static final int ic_action_sort_by_size = 2130837521;
    public static final int ic_action_undo = 2130837522;
    public static final int ic_home = 2130837523;
    public static final int ic_icon_rta = 2130837524;
    /**
     * The value after ic_icon_rta is skipped, so this constant is two above the previous one.
     */
    public static final int ic_layers = 2130837526;
    public static final int ic_lock = 2130837527;
    public static final int ic_midi = 2130837528;
    public static final int ic_notification = 2130837529;
    public static final int layout_meter_style = 2130837530;
    public static final int layout_style = 2130837531;
    public static final int logo_qu = 2130837532;
    public static final int logo_x32_m32 = 2130837533;
    /**
     * Holds the lowest value of the class though declared last, so declaration order is not value
     * order.
     */
    public static final int actionbar_custom = 2130837504;

}
