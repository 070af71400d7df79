package com.pelverix.mixingstationlibrary.activities.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import app.grid.Row;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInJobs;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectOverviewPage;
import com.pelverix.mixingstationlibrary.data.ui.panels.FilterPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.InputGainPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.MuteSystemPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.SourcePanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.TalkbackPanel;
import com.pelverix.mixingstationlibrary.surface.component.panel.FilterSelectionSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.outputs.OutputGroupPanel;
import com.pelverix.mixingstationlibrary.surface.radio.RadioButton;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.routing.CardOutSurface;
import com.pelverix.mixingstationlibrary.surface.routing.ControlSurface;
import com.pelverix.mixingstationlibrary.surface.routing.RoutingSurface;
import com.pelverix.mixingstationlibrary.surface.routing.XlrSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.RoutingMatrixView;
import com.pelverix.mixingstationlibrary.surface.widget.StepMatrix;
import org.junit.Test;

/** Console screens against the stand-in mixer: a control on the page changes the console. */
public class ConsoleScreensJobsTest extends StandInJobs {

    /**
     * Once the switch shows the console's value (a page asks for its values as it opens), taps
     * it; the console's value at the address follows the switch's new state.
     */
    private void tapSends(ToggleSurface toggle, String address) throws Exception {
        app.waitFor(() -> toggle.state.getValue().equals(!Integer.valueOf(0).equals(mixer.get(address))));
        boolean before = (Boolean) toggle.state.getValue();
        app.tap(toggle);
        assertEquals(!before, toggle.state.getValue());
        app.waitFor(() -> Integer.valueOf(before ? 0 : 1).equals(mixer.get(address)));
    }

    private <T> T surface() {
        return (T) app.activity.surfaceView.eqSurface;
    }

    @Test
    public void consoleSetupPagesChangeTheConsole() throws Exception {
        app.mainMenu(ViewIds.Menu_ConsoleSetup);
        assertEquals(121, app.activity.getActivityId());
        tapSends(this.<MuteSystemPanel>surface().hardMuteButton, "/-prefs/hardmute");

        app.mainMenu(ViewIds.Menu_HeadampsSetup);
        assertEquals(114, app.activity.getActivityId());
        InputGainPanel headamps = surface();
        app.tap(headamps.lockStageboxButton);
        app.waitFor(() -> Integer.valueOf(1).equals(mixer.get("/-prefs/haflags")));
        app.tap(headamps.haGainSplitButton);
        app.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> Integer.valueOf(3).equals(mixer.get("/-prefs/haflags")));

        app.open(127);
        tapSends(this.<SourcePanel>surface().monoButton, "/config/solo/mono");
        app.open(128);
        tapSends(this.<TalkbackPanel>surface().enableButton, "/config/talk/enable");
        app.open(129);
        tapSends(this.<FilterPanel>surface().onButton, "/-stat/osc/on");
    }

    @Test
    public void talkbackAndOscillatorPagesShowTheConsolesState() throws Exception {
        // The stand-in's talkback is off and its oscillator level 0.75, unlike the app's defaults;
        // each page asks the console for its values as it opens.
        app.open(128);
        ToggleSurface enable = this.<TalkbackPanel>surface().enableButton;
        app.waitFor(() -> Boolean.FALSE.equals(enable.state.getValue()));
        app.open(129);
        app.waitFor(() -> Float.valueOf(0.75f).equals(app.service.trackContainer.automation.osc.level.getValue()));
    }

    /** A finger on page 112: another output bank, a source and a tap for it, and its delay time. */
    @Test
    public void outputBankSourceTapAndDelayReachTheConsole() throws Exception {
        app.mainMenu(ViewIds.Menu_RoutingOutput);
        assertEquals(112, app.activity.getActivityId());
        XlrSurface outputs = surface();
        app.tap((RadioButton) outputs.sourceList.buttons.get(2));
        app.tap((RadioButton) ((RadioGroup) StandInSession.field(outputs, "sourceListA")).buttons.get(2));
        app.tap((RadioButton) ((RadioGroup) StandInSession.field(outputs, "sourceListB")).buttons.get(1));
        app.waitFor(() -> Integer.valueOf(2).equals(mixer.get("/outputs/main/03/src"))
                && Integer.valueOf(1).equals(mixer.get("/outputs/main/03/pos")));
        Object before = mixer.get("/outputs/main/03/delay/time");
        app.tap((BaseWidget) StandInSession.field(StandInSession.field(outputs, "dropdown"), "delayReadout"));
        app.dragDialogFader(200);
        Object delay = app.service.trackContainer.outputs.options[2].outputBank.delayTime.getValue();
        assertTrue(!before.equals(delay));
        app.waitFor(() -> delay.equals(mixer.get("/outputs/main/03/delay/time")));
    }

    /** A finger on page 110's channel source grid: channel 2 to source 5, then channel 3 to 34 with the bank shift. */
    @Test
    public void matrixGridSetsTheChannelSources() throws Exception {
        app.mainMenu(ViewIds.Menu_RoutingMatrix);
        assertEquals(110, app.activity.getActivityId());
        StepMatrix grid = this.<ControlSurface>surface().auxStrip;
        float cell = (Float) StandInSession.field(grid, "cellSize");
        float left = grid.left + (Float) StandInSession.field(grid, "gridLeft");
        app.touch(left + cell * 5.5f, grid.top + cell * 1.5f, 0, 0);
        app.menu(ViewIds.Menu_Buttons);
        app.touch(left + cell * 2.5f, grid.top + cell * 2.5f, 0, 0);
        app.waitFor(() -> Integer.valueOf(5).equals(mixer.get("/ch/02/config/source"))
                && Integer.valueOf(34).equals(mixer.get("/ch/03/config/source")));
    }

    /** Taps the strip of a routing block panel and picks the item; the console's block source follows. */
    private void pickBlock(OutputGroupPanel panel, int strip, int item, String address) throws Exception {
        app.tap(((BaseWidget[]) StandInSession.field(panel, "strips"))[strip]);
        shadowOf(app.dialog()).clickOnItem(item);
        app.waitFor(() -> Integer.valueOf(item).equals(mixer.get(address)));
    }

    /** A finger on pages 122 and 123: an AES50 B block and a card block take other sources. */
    @Test
    public void aes50AndCardBlocksSetTheConsolesRouting() throws Exception {
        app.mainMenu(ViewIds.Menu_RoutingAESP16);
        assertEquals(122, app.activity.getActivityId());
        pickBlock(this.<RoutingSurface>surface().aes50B, 1, 22, "/config/routing/AES50B/9-16");
        app.mainMenu(ViewIds.Menu_RoutingCard);
        assertEquals(123, app.activity.getActivityId());
        pickBlock(this.<CardOutSurface>surface().cardOut, 3, 5, "/config/routing/CARD/25-32");
    }

    /** A finger on page 110's input blocks: the third block (inputs 17-24) takes AES A 9-16. */
    @Test
    public void matrixInputBlockSetsTheConsolesRouting() throws Exception {
        app.mainMenu(ViewIds.Menu_RoutingMatrix);
        RoutingMatrixView blocks = this.<ControlSurface>surface().mainStrip;
        float cell = (Float) StandInSession.field(blocks, "cellWidth");
        app.touch((Float) StandInSession.field(blocks, "textWidth") + cell * 20.5f, blocks.bounds.centerY(), 0, 0);
        shadowOf(app.dialog()).clickOnItem(5);
        app.waitFor(() -> Integer.valueOf(5).equals(mixer.get("/config/routing/IN/17-24")));
        // Column 8 is the last input of the first block.
        app.touch((Float) StandInSession.field(blocks, "textWidth") + cell * 8.5f, blocks.bounds.centerY(), 0, 0);
        shadowOf(app.dialog()).clickOnItem(4);
        app.waitFor(() -> Integer.valueOf(4).equals(mixer.get("/config/routing/IN/1-8")));
    }

    private static boolean between(float value, float low, float high) {
        return value > low && value < high;
    }

    @Test
    public void meterPagesReceiveTheConsolesMeters() throws Exception {
        TrackContainer console = app.service.trackContainer;
        app.mainMenu(ViewIds.Menu_Meters_IO);
        assertEquals(109, app.activity.getActivityId());
        // Channel 1 at 0.75 fader and bus 1 reach the I/O meters, in dB.
        app.waitFor(() -> between(console.tracks[0].meters.value, -20, 0) && between(console.tracks[48].postFader.value, -20, 0));
        app.open(119);
        app.waitFor(() -> between(console.tracks[1].fader.level.value, -10, 0));
        app.open(116);
        float[] spectrum = (float[]) console.controls.holdTime.getValue();
        app.waitFor(() -> between(spectrum[0], -20, 0));
    }

    @Test
    public void effectParameterIsEditedOnTheRack() throws Exception {
        app.mainMenu(ViewIds.Menu_FX);
        assertEquals(107, app.activity.getActivityId());
        ((EffectOverviewPage) app.activity.currentActivity).onValueChanged(0);
        assertEquals(108, app.activity.getActivityId());
        Row rack = app.service.trackContainer.inputs.rows[0];
        Object before = mixer.get("/fx/1/par/01");
        app.settle();
        // A reply to the overview's requests may rebuild the rack page once, so the knob is taken
        // from the page as it is when the finger comes down.
        app.waitFor(() -> {
            RotaryKnob knob = (RotaryKnob) ((Object[]) StandInSession.field(surface(), "knobs"))[0];
            knob.onDown(1, 100);
            knob.onDrag(1, 40);
            knob.onUp(1, 40);
            return !before.equals(mixer.get("/fx/1/par/01"));
        });
        app.waitFor(() -> rack.cellStates[0].getValue().equals(mixer.get("/fx/1/par/01")));
    }

    @Test
    public void usbRecorderTransportReachesTheConsole() throws Exception {
        app.mainMenu(ViewIds.Menu_USB);
        assertEquals(113, app.activity.getActivityId());
        FilterSelectionSurface transport = surface();
        // Play first plays the selected file (the first one), then plays on.
        app.tap(transport.levelBar);
        assertEquals(-1, transport.sourceModel.selected.getValue());
        app.tap(transport.levelBar);
        app.waitFor(() -> Integer.valueOf(2).equals(mixer.get("/-stat/tape/state")));
        app.tap(transport.panKnob);
        app.waitFor(() -> Integer.valueOf(0).equals(mixer.get("/-stat/tape/state")));
        app.tap(transport.phaseButton);
        app.waitFor(() -> Integer.valueOf(4).equals(mixer.get("/-stat/tape/state")));
    }
}
