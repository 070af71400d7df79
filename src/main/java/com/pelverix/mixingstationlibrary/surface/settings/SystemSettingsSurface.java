/*
 * Edits four app settings through widgets bound to BaseNode models: a dropdown whose selected
 * index is held in screenOption, and three toggle panels bound to boolean nodes. The widgets
 * change the nodes, and update copies the node values into prefs, so prefs must be assigned before
 * update runs. Layout puts each section header above its control in two columns. Only the four
 * interactive widgets receive touches, and touches are never consumed.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.settings.AppSettings;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.panel.ButtonPanel;

/**
 * System settings
 */
public final class SystemSettingsSurface extends SurfaceComponent {

    /**
     * Not set in the constructor; update dereferences it.
     */
    public AppSettings prefs;

    public final BaseNode screenOption;
    public final BaseNode detectLossesEnabled;
    public final BaseNode allowBusAccessEnabled;
    public final BaseNode skipSyncEnabled;
    private final TextLabel powerPanel;
    private final DropdownSelectorView separator;
    private final TextLabel connectionPanel;
    private final ButtonPanel detectLosses;
    private final TextLabel restrictedPanel;
    private final ButtonPanel allowBusAccess;
    private final TextLabel developerPanel;
    private final ButtonPanel skipSync;

    public SystemSettingsSurface(BaseSurface surface) {
        super(surface);

        // Defaults: the first dropdown entry and all three toggles on.
        this.screenOption = BaseNode.of(0);
        this.detectLossesEnabled = BaseNode.of(true);
        this.allowBusAccessEnabled = BaseNode.of(true);
        this.skipSyncEnabled = BaseNode.of(true);

        this.powerPanel = new TextLabel(this.surface, "Power management", 1);
        this.separator = new DropdownSelectorView(this.surface);
        this.connectionPanel = new TextLabel(this.surface, "Connection", 1);
        this.detectLosses = new ButtonPanel(this.surface, "Detect connection losses");
        this.restrictedPanel = new TextLabel(this.surface, "Restricted mix access", 1);
        this.allowBusAccess = new ButtonPanel(this.surface, "Allow bus processing access");
        this.developerPanel = new TextLabel(this.surface, "Developer", 1);
        this.skipSync = new ButtonPanel(this.surface, "Skip sync");

        // The list position is the value stored, so reordering these entries changes what
        // powerSavingMode receives.
        this.separator.setModelAndItems(this.screenOption, new String[]{
                "Keep screen on",
                "Keep screen dimmed",
                "Keep CPU on",
                "Disable",
        });

        this.detectLosses.bindSettings(this.detectLossesEnabled);
        this.allowBusAccess.bindSettings(this.allowBusAccessEnabled);
        this.skipSync.bindSettings(this.skipSyncEnabled);
    }

    @Override
    public void update() {
        // The casts match the node types made in the constructor: Integer for the dropdown index,
        // Boolean for the toggles.
        this.prefs.powerSavingMode = (Integer) this.screenOption.getValue();
        this.prefs.detectConnectionLosses = (Boolean) this.detectLossesEnabled.getValue();
        this.prefs.busProcessing = (Boolean) this.allowBusAccessEnabled.getValue();
        this.prefs.skipConsoleSync = (Boolean) this.skipSyncEnabled.getValue();
        this.detectLosses.onDetach();
    }

    @Override
    public void layout() {
        float pad = Dimens.padding;
        float colWidth = Dimens.headerHeight;
        float rowHeight = Dimens.rowHeight;
        float x = pad;
        // Eight paddings are reserved and each column is half the rest. With width 1000 and
        // padding 10, columns are 460 wide and the second starts at 10 + 460 + 10 = 480.
        float width = (this.width - pad * 8);
        float y = pad;

        this.powerPanel.layout(x, y, width / 2, colWidth);
        y += colWidth + pad;
        this.separator.layout(x, y, width / 2, rowHeight);
        y += rowHeight + pad * 2;

        this.connectionPanel.layout(x, y, width / 2, colWidth);
        y += colWidth + pad;
        this.detectLosses.layout(x, y, width / 2, rowHeight);

        // Second column starts at the same height as the connection section
        x += width / 2 + pad;
        // Reading the header's top requires connectionPanel to have been laid out already.
        y = this.connectionPanel.top;
        this.restrictedPanel.layout(x, y, width / 2, colWidth);
        y += colWidth + pad;
        this.allowBusAccess.layout(x, y, width / 2, rowHeight);
        // Every section is a header, a padding and a row tall, so this y is also the left column's
        // bottom plus the section gap; the developer section then returns to the left column.
        y += rowHeight + pad * 2;

        x = pad;
        this.developerPanel.layout(x, y, width / 2, colWidth);
        y += colWidth + pad;
        this.skipSync.layout(x, y, width / 2, rowHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        this.powerPanel.draw(canvas);
        this.separator.draw(canvas);
        this.connectionPanel.draw(canvas);
        this.detectLosses.draw(canvas);
        this.restrictedPanel.draw(canvas);
        this.allowBusAccess.draw(canvas);
        this.developerPanel.draw(canvas);
        this.skipSync.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        // Header labels get no touches; each control sees every event.
        this.separator.onTouchEvent(e);
        this.detectLosses.onTouchEvent(e);
        this.allowBusAccess.onTouchEvent(e);
        this.skipSync.onTouchEvent(e);
        return false;
    }


}
