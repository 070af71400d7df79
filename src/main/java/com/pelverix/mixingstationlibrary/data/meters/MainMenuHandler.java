/*
 * Builds the main options menu and turns a chosen item into an action. createMenu adds items by
 * their ViewIds id, and onMenuItemSelected matches that id against an if-else chain. Most branches
 * build a new page and pass it to the activity's switchActivity, while Clear Solo acts on the
 * container directly. Several branches first check the container or settings and do nothing, or
 * show a firmware toast, when a feature is absent. The return value reports whether the id was
 * recognised.
 */
package com.pelverix.mixingstationlibrary.data.meters;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.mainview.MainViewActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.pages.ScribbleStripController;
import com.pelverix.mixingstationlibrary.activities.pages.CustomButtonsController;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectOverviewPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingAes50Page;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingCardPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingMatrixPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingOutputsPage;
import com.pelverix.mixingstationlibrary.activities.pages.routing.RoutingOverviewPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.GeneralSetupPage;
import com.pelverix.mixingstationlibrary.activities.pages.setup.TelratixSetupPage;
import com.pelverix.mixingstationlibrary.activities.layersetup.LayersPage;
import com.pelverix.mixingstationlibrary.activities.scenes.CuesPage;
import com.pelverix.mixingstationlibrary.activities.scenes.SceneScreen;
import com.pelverix.mixingstationlibrary.activities.scenes.SnippetScreen;
import com.pelverix.mixingstationlibrary.activities.setup.SecurityActivity;
import com.pelverix.mixingstationlibrary.activities.setup.app.GeneralSetupActivity;
import com.pelverix.mixingstationlibrary.activities.buttons.CustomButtonsActivity;
import com.pelverix.mixingstationlibrary.activities.midicontrollers.MidiControllersActivity;
import com.pelverix.mixingstationlibrary.activities.usb.UsbPlayerActivity;
import com.pelverix.mixingstationlibrary.activities.feedback.FeedbackDetectionActivity;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;

/**
 * Extends the main menu
 */
public final class MainMenuHandler extends MainViewActivity {

  /**
   * Only forwards the activity to the base main-view controller.
   */
  public MainMenuHandler(SurfaceActivity activity) {
    super(activity);
  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    // The id is the one given to MenuItems.addMenuItem in createMenu, so each branch here must use
    // the same ViewIds constant as the matching entry.
    int itemId = item.getItemId();
    ActivityController page;
    // Starts true and is cleared only by the final else. A branch whose guard fails still reports
    // the item as handled, unlike Security, which returns false.
    boolean handled = true;
    if (itemId == ViewIds.Menu_ScribbleStrip) {
      page = new ScribbleStripController(this.activity);
      // Each page is built new on every selection, and false is passed to switchActivity in every
      // branch.
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_RoutingOutput) {
      page = new RoutingOutputsPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_FX) {
      page = new EffectOverviewPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_Buttons) {
      page = new CustomButtonsController(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_Meters_IO) {
      // The activity is asked for a page by the number 109 first, the same number IoMetersPage
      // passes to its base constructor; a new IoMetersPage is built only when createActivity
      // returns null.
      page = this.activity.createActivity(109);
      if (page == null) {
        page = new IoMetersPage(this.activity);
      }
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_Meters_RTA) {
      // Without container controls the RTA page is not opened and no message is shown here;
      // RtaMetersPage itself toasts and stops early if controls are null when it activates.
      if (this.mixService.container.controls != null) {
        page = new RtaMetersPage(this.activity);
        this.activity.switchActivity(page, false);
      }
    } else if (itemId == ViewIds.Menu_RoutingMatrix) {
      page = new RoutingMatrixPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_RoutingAESP16) {
      page = new RoutingAes50Page(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_RoutingCard) {
      page = new RoutingCardPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_LayerSetup) {
      // Layer editing is gated by the access setting; when it is off the selection does nothing
      // but still counts as handled.
      if (this.mixService.settings.access.allowLayerEdit) {
        page = new LayersPage(this.activity);
        this.activity.switchActivity(page, false);
      }
    } else if (itemId == ViewIds.Menu_USB) {
      page = new UsbPlayerActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_ClearSolo) {
      // Acts on the container directly instead of opening a page.
      this.mixService.container.clearSolo();
    } else if (itemId == ViewIds.Menu_Show_Scene) {
      // Scenes need container effects present and isOn true; otherwise the firmware toast is shown
      // and no page opens.
      if (this.mixService.container.effects != null &&
          this.mixService.container.effects.isOn()) {
        page = new SceneScreen(this.activity);
        this.activity.switchActivity(page, false);
      } else {
        DialogHelper.showFirmwareToast(this.activity);
      }
    } else if (itemId == ViewIds.Menu_Show_Snippets) {
      // Same check as Scene, but when it fails nothing is shown to the user.
      if (this.mixService.container.effects != null &&
          this.mixService.container.effects.isOn()) {
        page = new SnippetScreen(this.activity);
        this.activity.switchActivity(page, false);
      }
    } else if (itemId == ViewIds.Menu_Show_Cue) {
      // Cues test isLocked rather than the isOn used by Scene and Snippets; a false result or
      // absent effects gives the firmware toast.
      if (this.mixService.container.effects != null &&
          this.mixService.container.effects.isLocked()) {
        page = new CuesPage(this.activity);
        this.activity.switchActivity(page, false);
      } else {
        DialogHelper.showFirmwareToast(this.activity);
      }
    } else if (itemId == ViewIds.Menu_HeadampsSetup) {
      page = new TelratixSetupPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_ConsoleSetup) {
      page = new GeneralSetupPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_AppSetup) {
      page = new GeneralSetupActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_RoutingOverview) {
      page = new RoutingOverviewPage(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_Midi) {
      page = new MidiControllersActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_CustomButtons) {
      page = new CustomButtonsActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_Disconnect) {
      // Disconnect asks first, as back does on the main view; no page switch here.
      this.isOrientationLocked();
    } else if (itemId == ViewIds.Menu_Security) {
      // A null timing means the feature is unsupported: a short toast is shown and false is
      // returned, the only guarded branch that reports the item as not handled.
      if (this.mixService.container.timing == null) {
        Toast.makeText(this.activity, "Firmware does not support this feature", Toast.LENGTH_SHORT).show();
        return false;
      }
      page = new SecurityActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else if (itemId == ViewIds.Menu_FeedbackDetection) {
      page = new FeedbackDetectionActivity(this.activity);
      this.activity.switchActivity(page, false);
    } else {
      // Any id not matched above leaves the method returning false.
      handled = false;
    }
    return handled;
  }

  @Override
  public void createMenu(Menu menu) {
    // With no settings, no items are added, since both branches below read settings.access.
    if (this.mixService.settings == null) {
      return;
    }
    // In locked mode the menu is cut down to Layers and App. Every other id still has a
    // handler above but gets no entry.
    if (this.mixService.settings.access.locked) {
      // Show only the layer items
      MenuItems.addMenuItem(ViewIds.Menu_LayerSetup, "Layers", DrawableIds.ic_layers, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      // App appears in both modes with the same id, so the handler opens GeneralSetupActivity
      // whether it is a top-level item or inside the Setup submenu.
      MenuItems.addMenuItem(ViewIds.Menu_AppSetup, "App", DrawableIds.ic_action_settings, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
    } else {
      // The Meters entry uses the I/O id, so it leads to the createActivity lookup in the handler.
      MenuItems.addMenuItem(ViewIds.Menu_Meters_IO, "Meters", DrawableIds.ic_action_sort_by_size, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      MenuItems.addMenuItem(ViewIds.Menu_Buttons, "Buttons", DrawableIds.ic_action_dial_pad, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      MenuItems.addMenuItem(ViewIds.Menu_FX, "FX", DrawableIds.ic_action_fx, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      //Show
      SubMenu showMenu = MenuItems.addSubMenu("Show", DrawableIds.ic_action_collection, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      // Items here pass -1 in place of a drawable id and never show as actions; only the submenu
      // itself carries an icon.
      MenuItems.addMenuItem(ViewIds.Menu_Show_Cue, "Cue", -1, MenuItem.SHOW_AS_ACTION_NEVER, showMenu);
      MenuItems.addMenuItem(ViewIds.Menu_Show_Scene, "Scene", -1, MenuItem.SHOW_AS_ACTION_NEVER, showMenu);
      MenuItems.addMenuItem(ViewIds.Menu_Show_Snippets, "Snippets", -1, MenuItem.SHOW_AS_ACTION_NEVER, showMenu);
      //Routing
      SubMenu routingMenu = MenuItems.addSubMenu("Routing", DrawableIds.ic_action_import_export, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
      MenuItems.addMenuItem(ViewIds.Menu_RoutingMatrix, "Matrix", -1, MenuItem.SHOW_AS_ACTION_NEVER, routingMenu);
      MenuItems.addMenuItem(ViewIds.Menu_RoutingOutput, "Output", -1, MenuItem.SHOW_AS_ACTION_NEVER, routingMenu);
      MenuItems.addMenuItem(ViewIds.Menu_RoutingAESP16, "AES50 / P16", -1, MenuItem.SHOW_AS_ACTION_NEVER, routingMenu);
      MenuItems.addMenuItem(ViewIds.Menu_RoutingCard, "Card", -1, MenuItem.SHOW_AS_ACTION_NEVER, routingMenu);
      //Setup
      SubMenu configMenu = MenuItems.addSubMenu("Setup", DrawableIds.ic_action_settings, MenuItem.SHOW_AS_ACTION_ALWAYS, menu);
      // Setup is the one submenu added with SHOW_AS_ACTION_ALWAYS; Show and Routing only show as
      // actions if there is room.
      MenuItems.addMenuItem(ViewIds.Menu_AppSetup, "App", DrawableIds.ic_action_settings, MenuItem.SHOW_AS_ACTION_NEVER, configMenu);
      MenuItems.addMenuItem(ViewIds.Menu_CustomButtons, "Buttons", DrawableIds.ic_action_dial_pad, MenuItem.SHOW_AS_ACTION_NEVER, configMenu);
      MenuItems.addMenuItem(ViewIds.Menu_LayerSetup, "Layers", DrawableIds.ic_layers, MenuItem.SHOW_AS_ACTION_NEVER, configMenu);
      MenuItems.addMenuItem(ViewIds.Menu_Midi, "Midi", DrawableIds.ic_midi, MenuItem.SHOW_AS_ACTION_NEVER, configMenu);
      // Security is listed even on firmware without timing support; the check happens only when
      // the item is selected.
      MenuItems.addMenuItem(ViewIds.Menu_Security, "Security", DrawableIds.ic_lock, MenuItem.SHOW_AS_ACTION_NEVER, configMenu);

      // These three sit at the top level and never show as actions.
      MenuItems.addMenuItem(ViewIds.Menu_ConsoleSetup, "Console", -1, MenuItem.SHOW_AS_ACTION_NEVER, menu);
      MenuItems.addMenuItem(ViewIds.Menu_FeedbackDetection, "Fbk Detection", -1, MenuItem.SHOW_AS_ACTION_NEVER, menu);
      MenuItems.addMenuItem(ViewIds.Menu_ScribbleStrip, "Scribble Strip", -1, MenuItem.SHOW_AS_ACTION_NEVER, menu);
      //Normal items
      MenuItems.addMenuItem(ViewIds.Menu_USB, "USB Player", -1, MenuItem.SHOW_AS_ACTION_ALWAYS, menu);
      // Clear Solo and Disconnect, with USB Player above, are added with SHOW_AS_ACTION_ALWAYS.
      MenuItems.addMenuItem(ViewIds.Menu_ClearSolo, "Clear Solo", -1, MenuItem.SHOW_AS_ACTION_ALWAYS, menu);
      // Only Disconnect among these always-shown items carries an icon.
      MenuItems.addMenuItem(ViewIds.Menu_Disconnect, "Disconnect", DrawableIds.ic_action_remove, MenuItem.SHOW_AS_ACTION_ALWAYS, menu);
    }
  }
}
