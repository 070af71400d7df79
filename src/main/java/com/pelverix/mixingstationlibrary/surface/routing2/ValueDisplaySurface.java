/*
 * Shows two caption and value pairs side by side, Current and Next. Their values are the labels of
 * selection.selectedIndex and selection.lastIndex taken from a LabelSource, or N/A at index -1.
 * setSources stores both sources and subscribes to both indices. Any change re-reads both, so
 * either update refreshes the whole display. onLayoutChanged splits the width into two halves, one
 * row each, and onDetach unsubscribes.
 */
package com.pelverix.mixingstationlibrary.surface.routing2;

import app.model.ValueListener;
import app.show.control.LabelSource;
import app.show.control.SelectionState;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.LinearLayout;

import android.graphics.Canvas;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Displays the current and next value
 *
 */
public final class ValueDisplaySurface extends BaseWidget implements ValueListener
{
    /**
     * Value selection
     */
    private SelectionState selection;

    /**
     * Label source
     */
    private LabelSource labels;

    /**
     * Field initialisers run after the superclass constructor returns, and this.surface is read
     * then. naLabel holds the current value and naLabel2 the next; naLabel shows its initial text
     * until the first change.
     */
    private final TextLabel naLabel = new TextLabel(this.surface, "N/A:", 1);
    private final TextLabel naLabel2 = new TextLabel(this.surface, "N/A", 1);
    private final TextLabel currentLabel = new TextLabel(this.surface, "Current:", 1);
    private final TextLabel nextLabel = new TextLabel(this.surface, "Next:", 1);

    public ValueDisplaySurface(BaseSurface parent)
    {
        super(parent, false, false);
        // The widget's own touch size is copied from the next-value label.
        this.touchPoint.width = this.naLabel2.getSize().width;
        this.touchPoint.height = this.naLabel2.getSize().height;
    }

    public void setSources(SelectionState sel, LabelSource labels)
    {
        this.selection = sel;
        this.labels = labels;

        // setSources must run before any change can arrive, because onChange reads both selection
        // and labels.
        this.selection.selectedIndex.addListener(this, false);
        this.selection.lastIndex.addListener(this, false);
    }

    @Override
    public void onChange(Object value, Object sender, Object node)
    {
        // Current
        int sel = (Integer) this.selection.selectedIndex.getValue();
        // The arguments are ignored and both indices are read fresh; an index of -1 shows N/A, and
        // any other index is passed to labels.label.
        if (sel == -1)
        {
            this.naLabel.setText("N/A");
        }
        else
        {
            this.naLabel.setText(this.labels.label(sel));
        }

        // Next
        sel = (Integer) this.selection.lastIndex.getValue();
        if (sel == -1)
        {
            this.naLabel2.setText("N/A");
        }
        else
        {
            this.naLabel2.setText(this.labels.label(sel));
        }
    }


    @Override
    public void onDetach()
    {
        if (this.selection != null)
        {
            this.selection.selectedIndex.removeListener(this);
            this.selection.lastIndex.removeListener(this);
        }
    }

    @Override
    protected void onLayoutChanged()
    {
        LinearLayout row = new HorizontalLayout(0, Dimens.spacing);
        row.addItem(this.currentLabel);
        // The value label's touch width is cleared to -1 before it joins the row, and the row is
        // then fixed to half the widget width.
        this.naLabel.clearTouchPoint();
        row.addItem(this.naLabel);
        row.relayout();
        row.setWidth(this.width * 0.5f);
        row.layout(0, 0, this.width * 0.5f, this.height);

        // The second row repeats the same steps for the next value, placed at half the width.
        row = new HorizontalLayout(0, Dimens.spacing);
        row.addItem(this.nextLabel);
        this.naLabel2.clearTouchPoint();
        row.addItem(this.naLabel2);
        row.relayout();
        row.setWidth(this.width * 0.5f);
        row.layout(this.width * 0.5f, 0, this.width * 0.5f, this.height);
    }

    @Override
    public void draw(Canvas c)
    {
        this.currentLabel.draw(c);
        this.nextLabel.draw(c);
        this.naLabel2.draw(c);
        this.naLabel.draw(c);
    }

    @Override
    public void onDrag(float x, float y)
    {
    }

    @Override
    public boolean onDown(float x, float y)
    {
        return false;
    }

    @Override
    public void onUp(float x, float y)
    {
    }
}
