/*
 * Shows which channels are visible per layer. A header row holds a label and a layer dropdown, and
 * beneath it a ListPanelSurface has one item per layer name in LayerSet order. itemStateListener
 * is given to the list at construction, and itemSelectionListener is attached only after all items
 * have been added. layout sizes the label three strips wide, places the dropdown where it ends and
 * gives the list the rest of the area. draw paints the list first, so the header is drawn over it.
 * update and onTouch2 reach only the list and the dropdown.
 */
package com.pelverix.mixingstationlibrary.surface.component.matrix;

import app.layer.LayerSet;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ListPanelSurface;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Displays a list of all layers and allows the user
 * to select which channels should be visible for
 * the selected layer.
 */
public final class MatrixLayerSurface extends SurfaceComponent {

    private final ListPanelSurface channelList;

    private TextLabel label;
    public DropdownSelectorView layerSelector;

    // Constructor //

    public MatrixLayerSurface(BaseSurface surface, LayerSet layers, MoveListener itemStateListener, IndexListener itemSelectionListener) {
        super(surface);
        this.label = new TextLabel(surface, "Visible channels per layer:");
        this.layerSelector = new DropdownSelectorView(surface);
        this.channelList = new ListPanelSurface(surface, itemStateListener);

        // The size is read once before looping. List position x therefore matches layers.get(x).
        for (int x = 0, layerSize = layers.size(); x < layerSize; x++) {
            this.channelList.addItem(layers.get(x).getName());
        }
        this.channelList.setItemListener(itemSelectionListener);
    }

    @Override
    public void update() {
        this.channelList.onDetach();
        this.layerSelector.onDetach();
    }

    @Override
    public void layout() {
        float x = Dimens.padding, y = Dimens.padding;
        this.label.layout(x, y, Dimens.stripWidth * 3, Dimens.stripHeight);
        // The dropdown starts at the label's laid-out width rather than at a fixed offset.
        x += this.label.width;
        this.layerSelector.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        // Leaves three paddings between the header row and the list.
        y += Dimens.stripHeight + Dimens.padding * 3;

        // List of channels, layers and visibility
        this.channelList.layout(Dimens.padding, y, this.width - Dimens.padding, this.height - y);
    }

    @Override
    public void draw(Canvas canvas) {
        this.channelList.draw(canvas);
        this.label.draw(canvas);
        this.layerSelector.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        this.channelList.onTouchEvent(motionEvent);
        this.layerSelector.onTouchEvent(motionEvent);
        return false;
    }
}
