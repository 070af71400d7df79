/*
 * Screen controller for snippet slots, paged ten at a time. Four BaseNode values hold bitmasks
 * that the mixer view's strip buttons toggle bit by bit. Selecting a named snippet copies its
 * stored masks into them, and SaveSnippetListener copies them back into the slot before sending
 * the save. Taps select and highlight a slot, then open a Save/Load/Delete list for named slots or
 * a name dialog for empty ones. snippetData and snippetView are set in onActivate, and the other
 * handlers rely on both.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import app.show.control.Show;
import app.show.control.SnippetSlot;
import app.model.BaseNode;
import app.graph.leaf.BitFlagNode;
import app.text.filter.NameCharFilter;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.paging.PageChangeListener;
import com.pelverix.mixingstationlibrary.activities.paging.PageNavigator;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.panels.MixerView;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Shows all snippets
 */
public final class SnippetScreen extends ActivityController implements PageChangeListener, IntValueListener, IndexListener {
    /**
     * SaveSnippetListener reads these as eventType, channels, auxBuses and mainGroups, in that
     * order.
     */
    public final BaseNode firstValue = BaseNode.create(0), secondValue = BaseNode.create(0), thirdValue = BaseNode.create(0), fourthValue = BaseNode.create(0);
    private final PageNavigator menuHelper = new PageNavigator(10);
    Show snippetData;
    private MixerView snippetView;

    public SnippetScreen(SurfaceActivity activity) {
        super(activity, 120, 0);
        activity.actionBar.setTitle("Snippets");
        this.menuHelper.listener = this;
    }

    @Override
    public void onActivate() {
        // Taken from the session on every activation; the cast assumes the session holds a Show.
        this.snippetData = (Show) this.mixService.mixSession.effects;

        if (this.snippetView == null) {
            this.snippetView = new MixerView(activity.surfaceView, this, this);
        }
        MixerView view = this.snippetView;
        // The first value is spread over three button rows, the bit index continues across them
        for (int i = 0; i < view.inputStrips.length; i++) {
            // Strip i of the input row toggles bit i of the first mask.
            view.inputStrips[i].attachState(new BitFlagNode(this.firstValue, i), true, true);
        }
        int offset = view.inputStrips.length;
        for (int i = 0; i < view.fxStrips.length; i++) {
            // With, say, 16 input strips and 4 fx strips, fx strip 0 maps to bit 16 and fx return
            // strip 0 to bit 20.
            view.fxStrips[i].attachState(new BitFlagNode(this.firstValue, i + offset), true, true);
        }
        offset += view.fxStrips.length;
        for (int i = 0; i < view.fxReturnStrips.length; i++) {
            view.fxReturnStrips[i].attachState(new BitFlagNode(this.firstValue, i + offset), true, true);
        }
        // Each of the other three masks starts at bit 0 and is fed by a single row of strips.
        for (int i = 0; i < view.channelStrips.length; i++) {
            view.channelStrips[i].attachState(new BitFlagNode(this.secondValue, i), true, true);
        }
        for (int i = 0; i < view.auxBusStrips.length; i++) {
            view.auxBusStrips[i].attachState(new BitFlagNode(this.thirdValue, i), true, true);
        }
        for (int i = 0; i < view.matrixStrips.length; i++) {
            view.matrixStrips[i].attachState(new BitFlagNode(this.fourthValue, i), true, true);
        }

        // Page 0 and slot 0 are set up before the view is applied, so the first snippet's masks
        // and highlight appear at once.
        this.menuHelper.setPage(0);
        this.selectSnippet(0);
        activity.applyState(this.snippetView);
    }

    private void selectSnippet(int index) {
        // Update the strips
        SnippetSlot snippet = this.snippetData.snippets.snippetSlots[index];
        // An unnamed slot leaves the masks as they were, so a new snippet starts from the values
        // of the previously selected one.
        if (snippet.hasName()) {
            this.firstValue.setValue(snippet.eventType.getValue(), null);
            this.secondValue.setValue(snippet.channels.getValue(), null);
            this.thirdValue.setValue(snippet.auxBuses.getValue(), null);
            this.fourthValue.setValue(snippet.mainGroups.getValue(), null);
        }

        // Update the highlight
        MixerView view = this.snippetView;
        // Only a row whose groupId equals the index is highlighted, and every other row is
        // cleared.
        for (int i = 0; i < view.stripCount; i++) {
            GroupSurface row = view.stripList.getSection(i);
            row.highlighted = row.groupId == index;
        }
    }

    @Override
    public void onPageChanged(int page) {
        // After a page change, the first snippet of the page is selected, which reloads the masks
        // and moves the highlight.
        int snippetIndex = this.menuHelper.getPageStart();
        activity.actionBar.setSubtitle("Snippet " + snippetIndex + " - " + this.menuHelper.getPageEnd());
        this.snippetView.bindStrips(this.snippetData, page);
        this.selectSnippet(snippetIndex);
    }

    @Override
    public void onDeactivate() {
        // update() runs before the view is dropped, and the null makes the next onActivate build a
        // new view and rebind all strips.
        if (this.snippetView != null) {
            this.snippetView.update();
            this.snippetView = null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return this.menuHelper.handleMenuItem(item.getItemId());
    }

    @Override
    public void createMenu(Menu menu) {
        PageNavigator.addPrevMenuItem(menu);
        PageNavigator.addNextMenuItem(menu);
    }

    @Override
    public void onValueChanged(int index) {
        // A value change selects that slot, loading its masks when it is named and highlighting
        // its row.
        this.selectSnippet(index);
    }

    @Override
    public void onIndex(int index) {
        // -1 means no slot was hit.
        if (index == -1) {
            return;
        }
        // Selection runs before the dialog, so the masks behind it are the slot's own whenever the
        // slot is named.
        this.selectSnippet(index);
        SnippetSlot snippet = this.snippetData.snippets.snippetSlots[index];
        if (snippet.hasName()) {
            String[] options = new String[]{"Save", "Load", "Delete"};
            // Option positions 0, 1 and 2 map to the cases in SnippetOptionsListener.
            DialogHelper.showListDialog(activity, options, "Snippet " + snippet.name.getValue(), new SnippetOptionsListener(this, index), null);
        } else {
            this.isOrientationAllowed(index, 0);
        }
    }

    /**
     * Shows the dialog to create or overwrite the selected snippet
     *
     * @param mode 0 = new, 1 = overwrite
     */
    void isOrientationAllowed(final int sceneIndex, int mode) {
        SnippetSlot scene = this.snippetData.snippets.snippetSlots[sceneIndex];
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        // Only a name is asked for, in a bare EditText limited to 15 characters and filtered by
        // NameCharFilter; the stored name prefills it.
        final EditText textName = new EditText(this.activity);
        textName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15),
                CharacterFilter.create(new NameCharFilter())});
        if (mode == 0) {
            builder.setTitle("New Snippet");
        } else if (mode == 1) {
            builder.setTitle("Overwrite " + sceneIndex + " - " + scene.name.getValue());
        }
        textName.setText((String) scene.name.getValue());
        // The masks are not captured here; SaveSnippetListener reads the four values when Save is
        // clicked, so their state at that moment is what gets saved.
        builder.setPositiveButton("Save", new SaveSnippetListener(this, textName, sceneIndex));
        builder.setView(textName);
        // Cancelable, so back or an outside tap closes the dialog without saving.
        builder.setCancelable(true);
        builder.show();
    }
}
