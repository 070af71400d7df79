/*
 * Maps an integer id to a newly built screen for the owning activity, with ids 1 to 21 each naming
 * one page or activity class. Any other id yields null. The return type is Object, so callers must
 * cast the result and check it for null. Each call creates a fresh instance, and constructors that
 * need an extra index or object are given 0 or null.
 */
package com.pelverix.mixingstationlibrary.data.ui;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ScribbleStripController;
import com.pelverix.mixingstationlibrary.activities.buttons.CustomButtonPageActivity;
import com.pelverix.mixingstationlibrary.activities.buttons.CustomButtonsActivity;
import com.pelverix.mixingstationlibrary.activities.feedback.FeedbackDetectionActivity;
import com.pelverix.mixingstationlibrary.activities.pages.groups.DcaPage;
import com.pelverix.mixingstationlibrary.activities.pages.groups.MuteGroupPage;
import com.pelverix.mixingstationlibrary.activities.layersetup.IdcaPage;
import com.pelverix.mixingstationlibrary.activities.layersetup.LayerSetupActivity;
import com.pelverix.mixingstationlibrary.activities.layersetup.LayerSetupPage;
import com.pelverix.mixingstationlibrary.activities.layersetup.LayersPage;
import com.pelverix.mixingstationlibrary.activities.midicontrollers.ActionEditActivity;
import com.pelverix.mixingstationlibrary.activities.midicontrollers.ControllerActionsActivity;
import com.pelverix.mixingstationlibrary.activities.midicontrollers.ControllerEditActivity;
import com.pelverix.mixingstationlibrary.activities.midicontrollers.MidiControllersActivity;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.activities.setup.SystemSetupActivity;
import com.pelverix.mixingstationlibrary.activities.console.ConnectActivity;
import com.pelverix.mixingstationlibrary.activities.console.SearchActivity;
import com.pelverix.mixingstationlibrary.activities.console.SyncActivity;
import com.pelverix.mixingstationlibrary.activities.setup.app.ChannelStripActivity;
import com.pelverix.mixingstationlibrary.activities.setup.app.GeneralSetupActivity;

public class PanelFactory {

    /**
     * The single activity handed to every screen that create builds.
     */
    public final SurfaceActivity activity;

    public PanelFactory(SurfaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: create(17) returns a new CustomButtonPageActivity with both indexes set to 0, while
     * create(0) or create(22) falls through to the null return below. Ids 1 to 4 build the layer
     * setup screens, 5 and 6 the setup screens, and 7 to 9 the console connection screens. Ids 10
     * to 13 cover feedback detection, scribble strips and app setup, 14 to 19 the MIDI controller
     * and custom button screens, and 20 and 21 the mute group and DCA pages.
     */
    public Object create(int id) {
        switch (id) {
            case 1:
                return new LayerSetupActivity(this.activity);
            case 2:
                return new LayerSetupPage(this.activity);
            case 3:
                return new IdcaPage(this.activity, 0);
            case 4:
                return new LayersPage(this.activity);
            case 5:
                // The second constructor argument is always null here, as it is for
                // SystemSetupActivity.
                return new SetupActivity(this.activity, null);
            case 6:
                return new SystemSetupActivity(this.activity, null);
            case 7:
                // Takes both an index and an object, which are passed as 0 and null.
                return new ConnectActivity(this.activity, 0, null);
            case 8:
                return new SearchActivity(this.activity, 0);
            case 9:
                return new SyncActivity(this.activity, 0);
            case 10:
                return new FeedbackDetectionActivity(this.activity);
            case 11:
                return new ScribbleStripController(this.activity);
            case 12:
                return new GeneralSetupActivity(this.activity);
            case 13:
                return new ChannelStripActivity(this.activity);
            case 14:
                return new MidiControllersActivity(this.activity);
            case 15:
                return new ControllerEditActivity(this.activity, 0);
            case 16:
                return new CustomButtonsActivity(this.activity);
            case 17:
                return new CustomButtonPageActivity(this.activity, 0, 0);
            case 18:
                return new ControllerActionsActivity(this.activity, 0);
            case 19:
                return new ActionEditActivity(this.activity, 0, 0);
            case 20:
                return new MuteGroupPage(this.activity, 0);
            case 21:
                return new DcaPage(this.activity, 0);
        }
        return null;
    }
}
