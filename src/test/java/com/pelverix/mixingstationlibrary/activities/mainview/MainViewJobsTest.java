package com.pelverix.mixingstationlibrary.activities.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.layer.Layer;
import app.layer.LayerSet;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.activities.channelmove.ChannelMoveOverlay;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelPage;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ListItemSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ListPanelSurface;
import com.pelverix.mixingstationlibrary.surface.component.channel.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.component.matrix.MatrixSurface;
import com.pelverix.mixingstationlibrary.surface.control.SurfaceButton;
import com.pelverix.mixingstationlibrary.surface.control2.RecordSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.scroll.ScrollSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the main view (page 0), done by touches on its strips against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainViewJobsTest {

    private StandInSession session;

    @Before
    public void connect() throws Exception {
        session = new StandInSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    private ChannelSurface page() {
        return (ChannelSurface) session.activity.surfaceView.eqSurface;
    }

    private Object at(String address) {
        return session.mixer.get(address);
    }

    @Test
    public void stripMuteAndFaderReachTheMixer() throws Exception {
        ChannelStripSurface2 strip = page().mainStrip.faders[0];
        session.tap(strip.insertPanel);
        session.waitFor(() -> at("/ch/01/mix/on").equals(0));
        session.drag(strip.mainSection, 40);
        session.waitFor(() -> (Float) at("/ch/01/mix/fader") < 0.74f);
        session.screen("j2-main-strip");
    }

    @Test
    public void sendsOnFaderMoveTheSendsToThePickedBus() throws Exception {
        session.tap(page().bottomStrip.sndFader);
        session.tap(page().topStrip.sendFaders[1]);
        assertEquals(1, session.service.mixController.selectedIndex(true));
        session.drag(page().mainStrip.faders[0].mainSection, 40);
        session.waitFor(() -> (Float) at("/ch/01/mix/02/level") < 0.74f);
        assertEquals(0.75f, (Float) at("/ch/01/mix/fader"), 0f);
        session.screen("j2-main-sends");
    }

    @Test
    public void stripTapOpensTheChannelPage() throws Exception {
        session.tap(page().mainStrip.faders[2].levelFader);
        assertEquals(100, session.activity.getActivityId());
        assertEquals(2, ((ChannelPage) session.activity.currentActivity).channelIndex);
    }

    @Test
    public void stripLongPressOpensTheNameEditorOrTheEq() throws Exception {
        session.hold(page().mainStrip.faders[1].levelFader);
        assertEquals(11, session.activity.getActivityId());
        assertEquals(1, ((ChannelPage) session.activity.currentActivity).channelIndex);
        // With the long press set to "EQ" in the access settings it jumps to the EQ page.
        session.service.mixConfig.access.channelButtonLongClickAction = 4;
        session.activity.switchActivity(session.activity.createActivity(0), false);
        session.activity.surfaceView.surfaceChanged(session.activity.surfaceView.getHolder(), 0, 800, 480);
        session.hold(page().mainStrip.faders[2].levelFader);
        assertEquals(102, session.activity.getActivityId());
        assertEquals(2, ((ChannelPage) session.activity.currentActivity).channelIndex);
    }

    @Test
    public void panPopupFromTheStripSetsThePan() throws Exception {
        session.tap(page().mainStrip.faders[0].panControl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FaderDialog && dialog.isShowing());
        session.screen("j2-main-pan");
        session.dragDialogFader(-80);
        session.waitFor(() -> (Float) at("/ch/01/mix/pan") < 0.5f);
    }

    @Test
    public void clearSoloClearsTheSolos() throws Exception {
        // Solo buttons show on the strips once the app settings switch them on.
        session.service.mixConfig.showSolo = true;
        session.activity.switchActivity(session.activity.createActivity(0), false);
        session.activity.surfaceView.surfaceChanged(session.activity.surfaceView.getHolder(), 0, 800, 480);
        for (int i = 0; i < 2; i++) {
            ChannelStripSurface2 strip = page().mainStrip.faders[i];
            // The solo button sits right above the mute button.
            float y = strip.insertPanel.bounds.top - Dimens.padding - Dimens.buttonHeight / 2;
            session.touch(strip.insertPanel.bounds.centerX(), y, 0, 0);
        }
        session.waitFor(() -> at("/-stat/solosw/01").equals(1) && at("/-stat/solosw/02").equals(1));
        assertTrue(session.menu(ViewIds.Menu_ClearSolo));
        session.waitFor(() -> at("/-stat/solosw/01").equals(0) && at("/-stat/solosw/02").equals(0));
    }

    @Test
    public void muteGroupOverlayTogglesAMuteGroup() throws Exception {
        // A double tap with two fingers opens the overlay.
        long t = SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            long s = t + tap * 60;
            session.activity.dispatchTouchEvent(twoFingers(t, s, MotionEvent.ACTION_DOWN, 1));
            session.activity.dispatchTouchEvent(twoFingers(t, s + 5, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
            session.activity.dispatchTouchEvent(twoFingers(t, s + 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
            session.activity.dispatchTouchEvent(twoFingers(t, s + 25, MotionEvent.ACTION_UP, 1));
        }
        assertTrue(session.activity.surfaceView.overlay instanceof ChannelMoveOverlay);
        session.screen("j2-main-mutegroups");
        // The first group's toggle: under the title bar, at the content's left edge.
        float x = session.activity.surfaceView.overlay.left + 2 * Dimens.xMargin + Dimens.xItemWidth / 2;
        float y = session.activity.surfaceView.overlay.top + 4 * Dimens.xMargin + 1.6f * Dimens.yHeaderHeight + Dimens.yLineHeight / 2;
        session.touch(x, y, 0, 0);
        session.waitFor(() -> at("/config/mute/1").equals(1));
    }

    @Test
    public void customButtonRowIsMadeSavedLoadedAndPlayedOnTheButtonBar() throws Exception {
        session.mainMenu(ViewIds.Menu_CustomButtons);
        assertEquals(16, session.activity.getActivityId());
        session.tap((BaseWidget) StandInSession.field(session.activity.surfaceView.eqSurface, "addRowButton"));
        // A fixed channel (channel 1, the first) and its Main group's On (the group's first value).
        Object editor = addButton(2);
        Object values = StandInSession.field(StandInSession.field(StandInSession.field(editor, "extraView"), "channelList"), "group");
        RadioGroup groups = (RadioGroup) ((List<?>) StandInSession.field(values, "meters")).get(0);
        // "Main" is below the fold: the column is scrolled, then tapped where it shows.
        session.scrollAndTap(groups, 5);
        session.activity.onBackPressed();
        // An open view button: its first view is the channel overview (100) of channel 1.
        addButton(5);
        session.activity.onBackPressed();
        session.saveAs("live");
        // The row is deleted (held, Delete), then loaded back from live.buttons in place of none.
        ListPanelSurface rows = (ListPanelSurface) StandInSession.field(session.activity.surfaceView.eqSurface, "rowList");
        session.hold(rows.list.items.get(0).label);
        shadowOf(session.dialog()).clickOnItem(0);
        assertEquals(0, session.service.buttonManager.size());
        session.menu(ViewIds.Menu_Load);
        shadowOf(session.dialog()).clickOnItem(0);
        session.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session.idle();
        // The first row is the main view's button bar.
        session.activity.onBackPressed();
        session.screen("j3-buttons-bar");
        BaseWidget[] bar = (BaseWidget[]) StandInSession.field(page().bottomStrip, "children");
        session.tap(bar[0]);
        session.waitFor(() -> at("/ch/01/mix/on").equals(0));
        session.tap(bar[1]);
        assertEquals(100, session.activity.getActivityId());
        assertEquals(0, ((ChannelPage) session.activity.currentActivity).channelIndex);
    }

    /** Add Button on the buttons page, then a type from the new action's type list; the editor. */
    private Object addButton(int type) throws Exception {
        session.tap((BaseWidget) StandInSession.field(session.activity.surfaceView.eqSurface, "addButton"));
        assertEquals(17, session.activity.getActivityId());
        Object editor = StandInSession.field(session.activity.currentActivity, "editor");
        session.tap((BaseWidget) StandInSession.field(editor, "channelSelector"));
        shadowOf(session.dialog()).clickOnItem(type);
        return editor;
    }

    @Test
    public void consoleUserButtonShowsItsActionAndPlays() throws Exception {
        // Set at the console: bank A's first user button mutes channel 1.
        session.mixer.set("/config/userctrl/A/btn/5", "O00");
        session.mainMenu(ViewIds.Menu_Buttons);
        assertEquals(115, session.activity.getActivityId());
        SurfaceButton button = ((SurfaceButton[]) StandInSession.field(session.activity.surfaceView.eqSurface, "customButtons"))[0];
        session.waitFor(() -> "Channel Mute".equals(button.label2) && "CH 01".equals(button.label));
        session.screen("j3-user-buttons");
        session.tap(button);
        session.waitFor(() -> at("/ch/01/mix/on").equals(0));
        // Set to run a scene and then cleared at the console, the button runs nothing.
        session.mixer.set("/config/userctrl/A/btn/5", "S001");
        session.waitFor(() -> "Run Scene".equals(button.label2));
        session.mixer.set("/config/userctrl/A/btn/5", "-");
        session.waitFor(() -> "Unassigned".equals(button.label));
        ShadowToast.reset();
        session.tap(button);
        assertNull(ShadowToast.getLatestToast());
    }

    private static MotionEvent twoFingers(long down, long time, int action, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + 100 * i;
            coords[i].y = 300;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void newLayerIsSavedLoadedShownAndDefaultsRestored() throws Exception {
        session.mainMenu(ViewIds.Menu_LayerSetup);
        int defaults = session.service.layers.size();
        session.menu(ViewIds.action_new);
        assertEquals(1, session.activity.getActivityId());
        session.menu(ViewIds.Menu_Channel);
        RecordSurface[] rows = ((MatrixSurface) session.activity.surfaceView.eqSurface).rows;
        session.tap(rows[4]);
        session.tap(rows[6]);
        session.activity.onBackPressed();
        session.menu(ViewIds.Menu_BlankChannel);
        session.activity.onBackPressed();
        assertEquals(4, session.activity.getActivityId());
        // The new layer is below the page: a finger scrolls the list up and drags the layer by its
        // grip to the top of the page, then scrolls back and drags it to the top, so the faders get
        // it once the file is loaded.
        ListPanelSurface list = (ListPanelSurface) StandInSession.field(session.activity.surfaceView.eqSurface, "channelList");
        Layer added = session.service.layers.layerAt(defaults);
        dragLayerUp(list, defaults, -300);
        dragLayerUp(list, session.service.layers.indexOf(added), 300);
        assertEquals(added, session.service.layers.layerAt(0));
        session.saveAs("vocals");
        assertTrue(session.service.trackContainer.getStorage().resolveFile("vocals.layer").exists());
        session.menu(ViewIds.action_restoredefault);
        assertEquals(defaults, session.service.layers.size());
        session.menu(ViewIds.Menu_Load);
        shadowOf(session.dialog()).clickOnItem(Arrays.asList(shadowOf(session.dialog()).getItems()).indexOf("vocals"));
        session.activity.onBackPressed();
        ChannelStripSurface2[] faders = page().mainStrip.faders;
        assertEquals(4, faders[0].levelFader.channelIndex);
        assertEquals(6, faders[1].levelFader.channelIndex);
        assertTrue(faders[1].visible && !faders[2].visible);
        assertEquals(3, session.service.mixController.getBus().size());
        session.screen("j5-main-layer");
        session.mainMenu(ViewIds.Menu_LayerSetup);
        session.menu(ViewIds.action_restoredefault);
        session.activity.onBackPressed();
        assertEquals(0, page().mainStrip.faders[0].levelFader.channelIndex);
        assertEquals(LayerSet.DEFAULT_LAYER_SIZE, session.service.mixController.getBus().size());
    }

    /** Scrolls the layer list by dy, then drags the layer at index by its grip to the list's top. */
    private void dragLayerUp(ListPanelSurface list, int index, float dy) throws Exception {
        ScrollSurface scroller = (ScrollSurface) StandInSession.field(list, "scroller");
        session.touch(list.bounds.centerX(), list.bounds.centerY(), 0, dy);
        session.waitFor(() -> !scroller.dragging);
        ListItemSurface item = list.list.items.get(index);
        float y = item.bounds.centerY() + (Float) StandInSession.field(scroller, "offsetY");
        session.touch(item.bounds.left + Dimens.margin, y, 0, list.bounds.top - y);
    }
}
