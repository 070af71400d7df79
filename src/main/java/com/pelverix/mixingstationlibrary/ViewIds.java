/*
 * Int id constants, 58 in all, whose values are unique and consecutive, from Menu_A_B at the
 * bottom to Menu_Buttons at the top. The class holds no state or behaviour. Declaration order
 * mostly follows value order, with the exceptions noted below.
 */
package com.pelverix.mixingstationlibrary;

public final class ViewIds {
    /**
     * Declared first, but its value lies between Menu_Meters_IO and Menu_Meters_RTA.
     */
    public static final int Menu_Meters_Overview = 2131099666;
    /**
     * From here through Menu_USB the names run alphabetically and each value is one above the
     * previous.
     */
    public static final int Menu_A_B = 2131099648;
    public static final int Menu_Add = 2131099649;
    public static final int Menu_Add_Button = 2131099650;
    public static final int Menu_Add_Fader = 2131099651;
    public static final int Menu_Add_Rotary = 2131099652;
    public static final int Menu_AppSetup = 2131099653;
    public static final int Menu_BlankChannel = 2131099654;
    public static final int Menu_Channel = 2131099655;
    public static final int Menu_ClearSolo = 2131099656;
    public static final int Menu_ConsoleSetup = 2131099657;
    public static final int Menu_Copy = 2131099658;
    public static final int Menu_Disconnect = 2131099659;
    public static final int Menu_FX = 2131099660;
    public static final int Menu_HeadampsSetup = 2131099661;
    public static final int Menu_IDCAChannel = 2131099662;
    public static final int Menu_LayerSetup = 2131099663;
    public static final int Menu_Load = 2131099664;
    public static final int Menu_Meters_IO = 2131099665;
    public static final int Menu_Meters_RTA = 2131099667;
    public static final int Menu_Midi = 2131099668;
    public static final int Menu_Mutegroups = 2131099669;
    public static final int Menu_Nextchannel = 2131099670;
    public static final int Menu_Paste = 2131099671;
    public static final int Menu_Prevchannel = 2131099672;
    public static final int Menu_Reset = 2131099673;
    public static final int Menu_RoutingAESP16 = 2131099674;
    public static final int Menu_RoutingCard = 2131099675;
    public static final int Menu_RoutingMatrix = 2131099676;
    public static final int Menu_RoutingOutput = 2131099677;
    public static final int Menu_Save = 2131099678;
    public static final int Menu_ScribbleStrip = 2131099679;
    public static final int Menu_Show_Cue = 2131099680;
    public static final int Menu_Show_Scene = 2131099681;
    public static final int Menu_Show_Snippets = 2131099682;
    public static final int Menu_USB = 2131099683;
    /**
     * From here the names are no longer alphabetical, but values keep rising by one per line.
     */
    public static final int Menu_CustomButtons = 2131099684;
    public static final int Menu_FeedbackDetection = 2131099685;
    public static final int Menu_Home = 2131099686;
    public static final int Menu_Move = 2131099687;
    public static final int Menu_Presets = 2131099688;
    public static final int Menu_RoutingOverview = 2131099689;
    public static final int Menu_Security = 2131099690;
    /**
     * The ids without the Menu_ prefix start here and continue the same sequence.
     */
    public static final int action_new = 2131099691;
    public static final int action_restoredefault = 2131099692;
    public static final int BaseLayout = 2131099693;
    public static final int textName = 2131099694;
    public static final int textDescription = 2131099695;
    /**
     * The eight checkbox constants take eight consecutive values.
     */
    public static final int checkboxRouting = 2131099696;
    public static final int checkboxOutputPatch = 2131099697;
    public static final int checkboxPreamp = 2131099698;
    public static final int checkboxConfig = 2131099699;
    public static final int checkboxProcess = 2131099700;
    public static final int checkboxBusses = 2131099701;
    public static final int checkboxEffects = 2131099702;
    public static final int checkboxTalkback = 2131099703;
    public static final int FaderControl00 = 2131099704;
    /**
     * Holds the highest value though its name matches the Menu_ group declared earlier.
     */
    public static final int Menu_Buttons = 2131099705;
}
