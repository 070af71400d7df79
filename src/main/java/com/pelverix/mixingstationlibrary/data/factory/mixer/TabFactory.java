/*
 * Maps a numeric panel id to the page or controller object that shows it for the inherited
 * activity. Ids 100 to 106 are per-channel pages: each reads the selected channel and the access
 * settings at call time. It then builds the full page when unlocked, a limited page when locked
 * and read-only, and null when locked without read-only. The other listed ids build pages from the
 * activity alone, and unlisted ids fall back to PanelFactory.create. The result is returned as a
 * plain Object, so the caller receives it untyped.
 */
package com.pelverix.mixingstationlibrary.data.factory.mixer;

import app.settings.access.AccessSettings;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.CustomButtonsController;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelOverviewActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelPanActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ConfigPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.TelratixPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.EqPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.GatePage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.MainPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.PresetsActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuConfigPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuTelratixPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.ResetMenuEqPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuGatePage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuMainPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuOverviewPage;
import com.pelverix.mixingstationlibrary.activities.pages.channel.simple.EmptyMenuPanPage;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectOverviewPage;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingAes50Page;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingCardPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingMatrixPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingOutputsPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingOverviewPage;
import com.pelverix.mixingstationlibrary.activities.scenes.CuesPage;
import com.pelverix.mixingstationlibrary.activities.scenes.EditCuePage;
import com.pelverix.mixingstationlibrary.activities.scenes.NewCuePage;
import com.pelverix.mixingstationlibrary.activities.scenes.SceneScreen;
import com.pelverix.mixingstationlibrary.activities.scenes.SnippetScreen;
import com.pelverix.mixingstationlibrary.activities.setup.SecurityActivity;
import com.pelverix.mixingstationlibrary.activities.pages.setup.GeneralSetupPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.TelratixSetupPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.MonitorSetupPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.OscillatorSetupPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.TalkbackSetupPage;
import com.pelverix.mixingstationlibrary.activities.usb.UsbConfigActivity;
import com.pelverix.mixingstationlibrary.activities.usb.UsbPlayerActivity;
import com.pelverix.mixingstationlibrary.data.meters.ChannelMetersPage;
import com.pelverix.mixingstationlibrary.data.meters.IoMetersPage;
import com.pelverix.mixingstationlibrary.data.meters.MainMenuHandler;
import com.pelverix.mixingstationlibrary.data.meters.RtaMetersPage;
import com.pelverix.mixingstationlibrary.data.ui.PanelFactory;

public final class TabFactory extends PanelFactory {
    public TabFactory(final SurfaceActivity activityIn) {
        super(activityIn);
    }

    @Override
    public final Object create(final int panelId) {
        Object obj;
        // Each matched case builds a new object on every call; no page instance is reused between
        // calls.
        switch (panelId) {
            case 0:
                // Id 0 builds the main menu handler whatever the selected channel or lock state.
                obj = new MainMenuHandler(this.activity);
                break;
            case 100: {
                // The selected channel is read before the lock check, so it is fetched even when
                // the result ends up null; a null or non-Integer value makes this line throw.
                final int tab = readCurrentTab();
                // Settings are looked up on every call, so a change to the lock applies the next
                // time a page is created.
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new ChannelOverviewActivity(this.activity, tab);
                    break;
                }
                // Locked with readOnly set gives the limited overview page; locked without
                // readOnly gives null, which the caller must be ready for.
                obj = settings.readOnly ? new EmptyMenuOverviewPage(this.activity, tab) : null;
                break;
            }
            case 101: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new GatePage(this.activity, tab);
                    break;
                }
                // Same three-way rule as the overview case: the limited gate page only when locked
                // and readOnly, otherwise null.
                obj = settings.readOnly ? new EmptyMenuGatePage(this.activity, tab) : null;
                break;
            }
            case 102: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new EqPage(this.activity, tab);
                    break;
                }
                // The limited page for this id is ResetMenuEqPage, not an EmptyMenu class like the
                // other channel cases.
                obj = settings.readOnly ? new ResetMenuEqPage(this.activity, tab) : null;
                break;
            }
            case 103: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new TelratixPage(this.activity, tab);
                    break;
                }
                // Locked and read-only gives EmptyMenuTelratixPage; locked otherwise gives null.
                obj = settings.readOnly ? new EmptyMenuTelratixPage(this.activity, tab) : null;
                break;
            }
            case 104: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new ChannelPanActivity(this.activity, tab);
                    break;
                }
                // The unlocked page here is ChannelPanActivity, while the limited counterpart is
                // EmptyMenuPanPage.
                obj = settings.readOnly ? new EmptyMenuPanPage(this.activity, tab) : null;
                break;
            }
            case 105: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new MainPage(this.activity, tab);
                    break;
                }
                // Unlocked builds MainPage; locked and read-only builds EmptyMenuMainPage; locked
                // otherwise returns null.
                obj = settings.readOnly ? new EmptyMenuMainPage(this.activity, tab) : null;
                break;
            }
            case 106: {
                final int tab = readCurrentTab();
                final AccessSettings settings = this.activity.mixService.mixConfig.access;
                if (!settings.locked) {
                    obj = new ConfigPage(this.activity, tab);
                    break;
                }
                // The config page follows the same rule, with EmptyMenuConfigPage as its limited
                // form.
                obj = settings.readOnly ? new EmptyMenuConfigPage(this.activity, tab) : null;
                break;
            }
            case 107:
                // From here on, pages depend only on the activity and skip the access check, so
                // they are built even while access is locked.
                obj = new EffectOverviewPage(this.activity);
                break;
            case 108:
                // Always created with 0 as its second argument, whatever the id or the selection.
                obj = new EffectPage(this.activity, 0);
                break;
            case 109:
                obj = new IoMetersPage(this.activity);
                break;
            case 110:
                obj = new RoutingMatrixPage(this.activity);
                break;
            case 112:
                obj = new RoutingOutputsPage(this.activity);
                break;
            case 113:
                obj = new UsbPlayerActivity(this.activity);
                break;
            case 114:
                obj = new TelratixSetupPage(this.activity);
                break;
            case 115:
                obj = new CustomButtonsController(this.activity);
                break;
            case 116:
                obj = new RtaMetersPage(this.activity);
                break;
            case 117:
                obj = new SceneScreen(this.activity);
                break;
            case 118:
                obj = new CuesPage(this.activity);
                break;
            case 119:
                obj = new ChannelMetersPage(this.activity);
                break;
            case 120:
                obj = new SnippetScreen(this.activity);
                break;
            case 121:
                obj = new GeneralSetupPage(this.activity);
                break;
            case 122:
                obj = new RoutingAes50Page(this.activity);
                break;
            case 123:
                obj = new RoutingCardPage(this.activity);
                break;
            case 124:
                obj = new NewCuePage(this.activity);
                break;
            case 125:
                // As with the effect page, a constant 0 is passed rather than a value taken from
                // the id or the selection.
                obj = new EditCuePage(this.activity, 0);
                break;
            case 126:
                // The current selection is read at call time and passed as the third argument,
                // with the other two numbers fixed; this page is built regardless of the lock
                // state.
                obj = new PresetsActivity(this.activity, 100, readCurrentTab(), 63);
                break;
            case 127:
                obj = new MonitorSetupPage(this.activity);
                break;
            case 128:
                obj = new TalkbackSetupPage(this.activity);
                break;
            case 129:
                obj = new OscillatorSetupPage(this.activity);
                break;
            case 130:
                obj = new RoutingOverviewPage(this.activity);
                break;
            case 131:
                obj = new SecurityActivity(this.activity);
                break;
            case 132:
                obj = new UsbConfigActivity(this.activity);
                break;
            default:
                // Any id not matched above, 111 included, is resolved by PanelFactory.create, and
                // that result is returned unchanged.
                obj = super.create(panelId);
                break;
        }
        return obj;
    }

    private int readCurrentTab() {
        // Unboxes the selection from the session data: a null value throws NullPointerException
        // and a non-Integer value throws ClassCastException. Nothing is cached, so each call sees
        // the current selection.
        return (Integer) this.activity.mixService.mixData.selectedChannel.getValue();
    }
}
