package com.pelverix.mixingstationlibrary.activities.pages.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.activities.channelmove.MoveChannelPage;
import com.pelverix.mixingstationlibrary.activities.channelmove.paste.MultiSelectSurface;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuConfigPage;
import com.pelverix.mixingstationlibrary.surface.component.SequenceSurface;
import com.pelverix.mixingstationlibrary.surface.component.channel.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.equalizer.EqualizerGraph;
import com.pelverix.mixingstationlibrary.surface.equalizer.GraphHandles;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;
import com.pelverix.mixingstationlibrary.surface.strip.ChannelStripSurface;
import com.pelverix.mixingstationlibrary.surface.strip.MixerSurface;
import com.pelverix.mixingstationlibrary.surface.strip.StripListSurface;
import com.pelverix.mixingstationlibrary.surface.strip.StripPanelSurface;
import com.pelverix.mixingstationlibrary.surface.strip.ValueStripSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.HoldableButtonBar;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the channel pages, reached from a strip on the main view, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChannelPageJobsTest {

    private StandInSession session;

    @Before
    public void connect() throws Exception {
        session = new StandInSession();
        session.tap(((ChannelSurface) session.activity.surfaceView.eqSurface).mainStrip.faders[0].levelFader);
        assertEquals(100, session.activity.getActivityId());
    }

    @After
    public void stop() {
        session.stop();
    }

    private Object at(String address) {
        return session.mixer.get(address);
    }

    private void open(int page) {
        session.activity.switchActivity(session.activity.createActivity(page), false);
        session.activity.surfaceView.surfaceChanged(session.activity.surfaceView.getHolder(), 0, 800, 480);
        session.idle();
    }

    @Test
    public void eqBandDragMovesFrequencyAndGain() throws Exception {
        // The PEQ tab of the channel page.
        open(102);
        MixerSurface eq = (MixerSurface) session.activity.surfaceView.eqSurface;
        EqualizerGraph graph = eq.sendPanel.graph;
        // The RTA source list names the channels as the strips do.
        assertEquals("CH 01", eq.scope.items[0]);
        session.screen("j2-ch-eq");
        // The stand-in's four bands all sit at one frequency and gain, so their handles coincide:
        // one of them moves right and up. Handles are placed in the graph's own coordinates.
        session.touch(graph.left + GraphHandles.x(graph, 1), graph.top + GraphHandles.y(graph, 1), 100, -60);
        session.waitFor(() -> {
            for (int band = 1; band <= 4; band++) {
                if ((Float) at("/ch/01/eq/" + band + "/f") > 0.5f && (Float) at("/ch/01/eq/" + band + "/g") > 0.5f) {
                    return true;
                }
            }
            return false;
        });
        session.screen("j2-ch-eq-dragged");
    }

    @Test
    public void gateModeSetOnThePageComesBackAfterAReconnect() throws Exception {
        open(101);
        Object gate = ((ValueStripSurface) session.activity.surfaceView.eqSurface).valueDisplay;
        session.tap((DropdownSelectorView) StandInSession.field(gate, "sourceSelector"));
        session.dialog().getListView().performItemClick(null, 4, 4);
        session.waitFor(() -> at("/ch/01/gate/mode").equals(4));
        // The new sync reads the gate back from the console.
        session.reconnect();
        open(101);
        gate = ((ValueStripSurface) session.activity.surfaceView.eqSurface).valueDisplay;
        assertEquals("Duck", ((DropdownSelectorView) StandInSession.field(gate, "sourceSelector")).label);
    }

    @Test
    public void aTouchOnTheDynamicsSendsMainAndConfigPagesReachesTheConsole() throws Exception {
        // The gate page's touch is in gateModeSetOnThePageComesBackAfterAReconnect.
        open(103);
        session.tap(pageWidget("busData", "expButton"));
        session.waitFor(() -> at("/ch/01/dyn/mode").equals(1));
        // The first strip is the send to bus 1.
        open(104);
        session.tap((BaseWidget) StandInSession.field(((StripListSurface) session.activity.surfaceView.eqSurface).strips.get(0), "toggle"));
        session.waitFor(() -> at("/ch/01/mix/01/on").equals(0));
        open(105);
        // LR assigns the channel to the main bus; it leaves the channel's mute alone.
        session.tap(((StripPanelSurface) session.activity.surfaceView.eqSurface).labelLR);
        session.waitFor(() -> at("/ch/01/mix/st").equals(1));
        assertEquals(1, at("/ch/01/mix/on"));
        open(106);
        session.tap(pageWidget("busData", "lowcutButton"));
        session.waitFor(() -> at("/ch/01/preamp/hpon").equals(1));
    }

    private BaseWidget pageWidget(String section, String name) throws Exception {
        return (BaseWidget) StandInSession.field(StandInSession.field(session.activity.surfaceView.eqSurface, section), name);
    }

    @Test
    public void busMixAccessWithBusProcessingOpensTheLimitedPagesWithEmptyMenus() throws Exception {
        // Mix access restricted to a bus locks the session; with "Allow bus processing access" on
        // in the system setup (page 6) the lock is read-only, and the channel pages open limited.
        session.mainMenu(ViewIds.Menu_Disconnect);
        session.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.idle();
        session.menu(0);
        session.tap(pageWidget("allowBusAccess", "button"));
        session.activity.onBackPressed();
        ConnectionSurface connect = (ConnectionSurface) session.activity.surfaceView.eqSurface;
        session.tap(connect.hostSelector);
        shadowOf(session.dialog()).clickOnItem(1);
        session.tap(connect.connectButton);
        session.waitFor(() -> session.activity.getActivityId() == 0);
        for (int page : new int[] {101, 103, 104, 105, 106}) {
            open(page);
            assertEquals(EmptyMenuConfigPage.class.getPackage(), session.activity.currentActivity.getClass().getPackage());
            RoboMenu menu = new RoboMenu();
            session.activity.onCreateOptionsMenu(menu);
            assertEquals(0, menu.size());
        }
    }

    @Test
    public void overviewEqSectionOpensTheEqPage() throws Exception {
        // A tap at the EQ section's middle, as at the gate, dynamics and sends sections.
        session.tap(((ChannelStripSurface) session.activity.surfaceView.eqSurface).muteWidget);
        assertEquals(102, session.activity.getActivityId());
    }

    @Test
    public void prevAndNextStepTheChannel() throws Exception {
        ChannelPage page = (ChannelPage) session.activity.currentActivity;
        assertTrue(session.menu(ViewIds.Menu_Nextchannel));
        assertEquals(1, page.channelIndex);
        assertEquals(1, session.service.mixState.indexNode.getValue());
        session.menu(ViewIds.Menu_Prevchannel);
        session.menu(ViewIds.Menu_Prevchannel);
        // Back from the first channel wraps to the last track the page takes (no DCA).
        assertEquals(71, page.channelIndex);
        assertTrue(page.isSelectable(session.service.trackContainer.tracks[71]));
        assertTrue(!page.isSelectable(session.service.trackContainer.tracks[72]));
    }

    @Test
    public void sendsPageOnItsSecondHalfStepsToATrackWithFewerSends() throws Exception {
        open(104);
        session.menu(ViewIds.Menu_A_B);
        // Back from the first channel wraps to the last track with sends, which has no B half.
        session.menu(ViewIds.Menu_Prevchannel);
        assertTrue(session.service.trackContainer.tracks[((ChannelPage) session.activity.currentActivity).channelIndex].gate.slots.length <= 8);
        assertEquals(0, StandInSession.field(((StripListSurface) session.activity.surfaceView.eqSurface).strips.get(0), "slot"));
    }

    @Test
    public void scribbleStripSetsNameAndColour() throws Exception {
        open(11);
        SequenceSurface strips = (SequenceSurface) session.activity.surfaceView.eqSurface;
        session.tap(strips.channelSelectors[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Vox");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.waitFor(() -> "Vox".equals(at("/ch/01/config/name")));
        session.tap(strips.levelFaders[0]);
        session.screen("j2-ch-colours");
        // The second colour of the grid: one item and one margin right of the first.
        float x = session.activity.surfaceView.overlay.left + 3 * Dimens.xMargin + 1.5f * Dimens.xItemWidth;
        float y = session.activity.surfaceView.overlay.top + 4 * Dimens.xMargin + 1.6f * Dimens.yHeaderHeight + Dimens.yLineHeight / 2;
        session.touch(x, y, 0, 0);
        session.waitFor(() -> at("/ch/01/config/color").equals(1));
    }

    @Test
    public void presetSavedLoadedOnAnotherChannelAndDeleted() throws Exception {
        session.drag(overviewFader(), 60);
        session.waitFor(() -> (Float) at("/ch/01/mix/fader") < 0.75f);
        // The empty first slot asks for a name and saves channel 1 there.
        session.menu(ViewIds.Menu_Presets);
        session.tap(presetSlot());
        AlertDialog save = session.dialog();
        editText(save.getWindow().getDecorView()).setText("Vox");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.waitFor(() -> "Vox".equals(presetSlot().rightSection.getText()));
        // On channel 2 the named slot loads it and goes back.
        session.menu(ViewIds.Menu_Home);
        session.tap(((ChannelSurface) session.activity.surfaceView.eqSurface).mainStrip.faders[1].levelFader);
        session.menu(ViewIds.Menu_Presets);
        session.tap(presetSlot());
        session.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.waitFor(() -> at("/ch/02/mix/fader").equals(at("/ch/01/mix/fader")));
        assertEquals(100, session.activity.getActivityId());
        // Held, the slot offers Delete, which asks once more.
        session.menu(ViewIds.Menu_Presets);
        session.hold(presetSlot());
        shadowOf(session.dialog()).clickOnItem(1);
        session.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.waitFor(() -> "".equals(presetSlot().rightSection.getText()));
    }

    private HoldableButtonBar presetSlot() throws Exception {
        Object list = StandInSession.field(session.activity.currentActivity, "presetList");
        return ((HoldableButtonBar[]) StandInSession.field(list, "holdableButtonBars"))[0];
    }

    @Test
    public void copyOneAndPasteToTwoChannels() throws Exception {
        session.menu(ViewIds.Menu_Paste);
        assertEquals(null, session.activity.surfaceView.overlay);
        session.drag(overviewFader(), 60);
        session.waitFor(() -> (Float) at("/ch/01/mix/fader") < 0.75f);
        session.menu(ViewIds.Menu_Copy);
        session.menu(ViewIds.Menu_Nextchannel);
        session.menu(ViewIds.Menu_Paste);
        MultiSelectSurface paste = (MultiSelectSurface) session.activity.surfaceView.overlay;
        session.screen("j2-ch-paste");
        // Channel 2 is ticked as the page's channel; channel 3 is ticked by hand.
        BaseWidget[] targets = (BaseWidget[]) StandInSession.field(StandInSession.field(paste, "pageView"), "channelStrips");
        session.tap(targets[2]);
        session.tap((BaseWidget) StandInSession.field(paste, "pasteButton"));
        session.waitFor(() -> at("/ch/02/mix/fader").equals(at("/ch/01/mix/fader"))
                && at("/ch/03/mix/fader").equals(at("/ch/01/mix/fader")));
        assertEquals(0.75f, at("/ch/04/mix/fader"));
    }

    @Test
    public void moveChannelOneToThree() throws Exception {
        // Channel 1's fader down, channel 2's up, on the overview page's fader.
        session.drag(overviewFader(), 60);
        session.menu(ViewIds.Menu_Nextchannel);
        session.drag(overviewFader(), -60);
        // The drags' last values, once they have all reached the console.
        Object one = session.service.trackContainer.tracks[0].gate.fader.getValue();
        Object two = session.service.trackContainer.tracks[1].gate.fader.getValue();
        session.waitFor(() -> one.equals(at("/ch/01/mix/fader")) && two.equals(at("/ch/02/mix/fader")));
        assertTrue((Float) one < 0.75f && (Float) two > 0.75f);
        session.menu(ViewIds.Menu_Prevchannel);
        session.menu(ViewIds.Menu_Move);
        MoveChannelPage move = (MoveChannelPage) session.activity.surfaceView.overlay;
        session.tap((BaseWidget) StandInSession.field(move, "targetSpinner"));
        // "CH 03 [INS] CH 04": channel 1 goes to position 3.
        shadowOf(session.dialog()).clickOnItem(3);
        session.tap((BaseWidget) StandInSession.field(move, "moveButton"));
        session.waitFor(() -> "Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(two, at("/ch/01/mix/fader"));
        assertEquals(0.75f, at("/ch/02/mix/fader"));
        assertEquals(one, at("/ch/03/mix/fader"));
    }

    private BaseWidget overviewFader() throws Exception {
        ChannelStripSurface overview = (ChannelStripSurface) session.activity.surfaceView.eqSurface;
        return (BaseWidget) StandInSession.field(overview.busSelector.dynamics, "panSection");
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
