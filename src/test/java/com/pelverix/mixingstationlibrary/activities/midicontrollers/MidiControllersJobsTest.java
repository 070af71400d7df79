package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.model.BaseNode;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInJobs;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.data.action.types.ControllerAction;
import com.pelverix.mixingstationlibrary.surface.channel.ChannelStripSurface;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import standin.UsbMidiDevice;

/** The MIDI controller jobs against the stand-in mixer and the stand-in USB MIDI device. */
@Config(shadows = UsbMidiDevice.Host.class)
public class MidiControllersJobsTest extends StandInJobs {

    /** A widget of the open page, by the fields that lead to it. */
    private Object page(String... path) throws Exception {
        Object owner = app.activity.surfaceView.eqSurface;
        for (String name : path) {
            owner = StandInSession.field(owner, name);
        }
        return owner;
    }

    @Test
    public void learnedFaderSavedAndLoadedMovesTheChannelFader() throws Exception {
        UsbMidiDevice midi = new UsbMidiDevice("/dev/bus/usb/001/002", "SN1");
        midi.plugIn(true);
        // USB MIDI on in the app setup takes effect as the page is left; the app polls for devices.
        app.mainMenu(ViewIds.Menu_AppSetup);
        app.tap((BaseWidget) ((List<?>) page("items")).get(9));
        app.mainMenu(ViewIds.Menu_Midi);
        app.waitFor(() -> !app.service.controlBridge.inputHandler.getInputs().isEmpty());
        // A new fader takes the device as input; Learn takes control change 7 on MIDI channel 1.
        app.menu(ViewIds.Menu_Add_Fader);
        app.tap((BaseWidget) page("valueSection", "learnToggle"));
        midi.send(0x0B, 0xB0, 7, 64);
        app.waitFor(() -> Integer.valueOf(7).equals(((BaseNode) page("valueSection", "paramAValue")).getValue()));
        // Actions, a new "Fixed channel" action on channel 1's Main / Fader.
        app.menu(ViewIds.Menu_Add);
        app.menu(0);
        assertEquals(19, app.activity.getActivityId());
        app.tap(((ChannelStripSurface) page()).channelSelector);
        shadowOf(app.dialog()).clickOnItem(2);
        List<?> lists = (List<?>) page("extraView", "channelList", "group", "meters");
        app.scrollAndTap((RadioGroup) lists.get(0), 5);
        app.tap((BaseWidget) ((RadioGroup) lists.get(1)).buttons.get(2));
        app.activity.onBackPressed();
        app.activity.onBackPressed();
        // Saved as a new file, deleted from the list and loaded back.
        app.saveAs("desk");
        List<?> controllers = (List<?>) page("control", "items");
        app.hold((BaseWidget) controllers.get(0));
        shadowOf(app.dialog()).clickOnItem(3);
        assertEquals(0, controllers.size());
        app.menu(ViewIds.Menu_Load);
        shadowOf(app.dialog()).clickOnItem(0);
        midi.send(0x0B, 0xB0, 7, 127);
        app.waitFor(() -> Float.valueOf(1f).equals(mixer.get("/ch/01/mix/fader")));
    }

    @Test
    public void actionSwitcherKeepsItsPickedActionAndOffStateWhenEditedAgain() throws Exception {
        app.mainMenu(ViewIds.Menu_AppSetup);
        app.tap((BaseWidget) ((List<?>) page("items")).get(9));
        app.mainMenu(ViewIds.Menu_Midi);
        app.menu(ViewIds.Menu_Add_Fader);
        // A new "Action switcher" action on the fader: Action 4, switched off.
        app.menu(ViewIds.Menu_Add);
        app.menu(0);
        app.tap(((ChannelStripSurface) page()).channelSelector);
        shadowOf(app.dialog()).clickOnItem(4);
        List<?> lists = (List<?>) page("extraView", "actionGrid", "meters");
        // The list shows its content moved by its scroll offset; the finger goes where it shows.
        RadioGroup actions = (RadioGroup) lists.get(1);
        BaseWidget fourth = (BaseWidget) actions.buttons.get(3);
        app.touch(fourth.bounds.centerX(), fourth.bounds.centerY() + (Float) StandInSession.field(actions.layout, "offsetY"), 0, 0);
        app.tap(((ChannelStripSurface) page()).activeButton);
        app.activity.onBackPressed();
        // Opened again from the fader's action list and left as it is.
        ((ControllerActionsActivity) app.activity.currentActivity).onValueChanged(0);
        app.activity.onBackPressed();
        ControllerAction action = (ControllerAction) app.service.controlBridge.getControl(0).getAt(0);
        assertEquals(Arrays.asList(0, 3, false), Arrays.asList(action.controller2, action.action, action.isEnabled()));
    }
}
