/*
 * Lists cue slots page by page on a SnippetListSurface, taking the Show from the track container's
 * effects on each activation. Page changes refresh the rows and the subtitle range. Choosing a
 * slot that holds a cue asks whether to load it. Other choices, and the IndexListener callback, go
 * to onIndex, which offers Edit and Delete for any slot with a nonzero number. The Add item opens
 * NewCuePage; every other menu item goes to the navigator.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.paging.PageChangeListener;
import com.pelverix.mixingstationlibrary.activities.paging.PageNavigator;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.panels.SnippetListSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;

import app.show.control.CueSlot;
import app.show.control.Show;

/**
 * Page: Cues
 */
public final class CuesPage extends ActivityController
        implements PageChangeListener, IntValueListener, IndexListener
{
    /**
     * Page changes reach onPageChanged because the constructor registers this page as the
     * navigator's listener.
     */
    private final PageNavigator pager = new PageNavigator(50);
    /**
     * Reassigned on every activation and read through the owner reference by
     * CueActionDialogListener and CueLoadDialogListener.
     */
    Show show;
    private SnippetListSurface cueView;

    public CuesPage(SurfaceActivity activity)
    {
        super(activity, 118, 0);
        activity.actionBar.setTitle("Cues");
        pager.listener = this;
    }

    @Override
    public void onActivate()
    {
        show = (Show) mixService.trackContainer.effects;

        if (cueView == null)
        {
            cueView = new SnippetListSurface(activity.surfaceView, this, this);
        }
        pager.setPage(0);
        activity.applyState(cueView);
    }

    @Override
    public void onPageChanged(int page)
    {
        cueView.updateRows(show, page);
        // One is added to each bound for display; for example, a start of 0 and an end of 49 show
        // "Cue 1-50".
        int start = pager.getPageStart() + 1;
        int end = pager.getPageEnd() + 1;
        activity.actionBar.setSubtitle("Cue " + start + "-" + end);
    }

    @Override
    public void onDeactivate()
    {
        if (cueView != null) cueView.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        boolean handled;
        int selected = item.getItemId();
        if (selected == ViewIds.Menu_Add)
        {
            NewCuePage page = new NewCuePage(activity);
            activity.switchActivity(page, false);
            handled = true;
        }
        else
        {
            // The prev and next items added in createMenu are left to the navigator, which reports
            // whether it handled the id.
            handled = pager.handleMenuItem(selected);
        }
        return handled;
    }

    @Override
    public void createMenu(Menu menu)
    {
        MenuItems.addMenuItem(ViewIds.Menu_Add, "Add", DrawableIds.ic_action_new, 1, menu);
        PageNavigator.addPrevMenuItem(menu);
        PageNavigator.addNextMenuItem(menu);
    }

    @Override
    public void onValueChanged(int value)
    {
        // An index of -1 is ignored.
        if (value == -1) return;
        CueSlot cue = show.cues.cueSlots[value];

        // A slot counts as a cue when its number is nonzero and either scene or bit is not -1. For
        // example, number 325 with scene 2 opens the load dialog, while number 0, or scene and bit
        // both -1, falls to onIndex.
        boolean isCue = ((Integer) cue.number.getValue()).intValue() != 0
                && (((Integer) cue.scene.getValue()).intValue() != -1
                || ((Integer) cue.bit.getValue()).intValue() != -1);

        if (isCue)
        {
            // Load dialog
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("Load Cue");
            // The message shows the slot index, not the cue number.
            String text = "Load " + value + " - " + (String) cue.name.getValue() + "?";
            dialog.setMessage(text);
            dialog.setPositiveButton("Yes", new CueLoadDialogListener(this, value));
            dialog.setNegativeButton("No", null);
            dialog.show();
        }
        else
        {
            onIndex(value);
        }
    }

    @Override
    public void onIndex(int index)
    {
        if (index == -1) return;
        CueSlot cue = show.cues.cueSlots[index];
        // Slots whose number is 0 get no Edit/Delete dialog.
        if (((Integer) cue.number.getValue()).intValue() == 0) return;

        final String[] ctxItems = {"Edit", "Delete"};
        DialogHelper.showListDialog(activity, ctxItems, (String) cue.name.getValue(), new CueActionDialogListener(this, index), null);
    }
}
