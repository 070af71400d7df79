/*
 * Builds a mixer overview panel: a paged list of ten named slot rows on the left, and columns of
 * toggle buttons for inputs, effects, effect returns, channels, aux/FX return/bus sends, and
 * matrix/main/DCA outputs. The constructor creates every control and fixes its label once.
 * bindStrips fills the list rows from one page of a show's snippet slots. layout derives every
 * button and frame position from the component's width and height, and the frames get their
 * rectangles only there. draw and onTouch2 hand the canvas and each touch event to every control,
 * and update detaches the list and all strips.
 */
package com.pelverix.mixingstationlibrary.surface.panels;

import app.show.control.Show;
import app.show.control.SnippetSlot;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.SectionedSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.routing2.NameDescSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class MixerView extends SurfaceComponent {

    /**
     * The channel strips
     */
    public ToggleSurface[] channelStrips = new ToggleSurface[32];
    /**
     * Eight effect buttons, laid out in the second button column above the console label.
     */
    public ToggleSurface[] fxStrips = new ToggleSurface[8];
    /**
     * Labelled from SnippetSlot.STRIP_SECTIONS by index, so that array needs at least thirteen
     * entries or the constructor throws.
     */
    public ToggleSurface[] inputStrips = new ToggleSurface[13];
    /**
     * Labelled from SnippetSlot.OUTPUT_SECTIONS, so that array needs at least four entries; these
     * sit below the console label in the effects column.
     */
    public ToggleSurface[] fxReturnStrips = new ToggleSurface[4];
    /**
     * Indices 0-5 are matrix outputs, 6 and 7 the main outputs, and 8-15 DCAs, all stacked in one
     * sixteen-row column.
     */
    public ToggleSurface[] matrixStrips = new ToggleSurface[16];
    private BorderFrame channelFrame = new BorderFrame();
    /**
     * Frames only draw a border behind a button group; inputFrame, fxFrame, fxReturnFrame and
     * matrixFrame get their rectangles in layout.
     */
    private BorderFrame inputFrame = new BorderFrame();
    private BorderFrame matrixFrame = new BorderFrame();
    private BorderFrame fxFrame = new BorderFrame();
    private BorderFrame fxReturnFrame = new BorderFrame();
    /**
     * The aux, FX return and bus strips
     */
    public ToggleSurface[] auxBusStrips = new ToggleSurface[32];
    /**
     * The number of strips to display
     */
    public final int stripCount = 10;
    /**
     * List of the strips
     */
    public final SectionedSurface stripList;
    /**
     * Sits in the effects column, between the FX buttons and the FX return buttons.
     */
    private TextLabel consoleLabel;

    public MixerView(BaseSurface surface, IntValueListener listener, IndexListener secondaryListener) {
        super(surface);
        this.stripList = new SectionedSurface(surface);
        // Header section, with the number column taking 0.2 of the list width and the name column
        // 0.8.
        this.stripList.addSection(new String[]{"Nr", "Name"}, new float[]{0.2f, 0.8f});

        this.consoleLabel = new TextLabel(surface, "Console");

        // Create the strips
        for (int i = 0; i < this.stripCount; i++) {
            // Each row is built with its index and shares the two listeners passed in, so every
            // row reports to the same callbacks.
            GroupSurface stripSelect = new NameDescSurface(surface, i);
            stripSelect.listener = listener;
            stripSelect.secondaryListener = secondaryListener;
            this.stripList.addSection(stripSelect);
        }

        // Create the strips
        for (int i = 0; i < this.channelStrips.length; i++) {
            this.channelStrips[i] = new ToggleSurface(surface, "CH " + (i + 1));
        }

        for (int i = 0; i < this.inputStrips.length; i++) {
            this.inputStrips[i] = new ToggleSurface(surface, SnippetSlot.STRIP_SECTIONS[i]);
        }
        for (int i = 0; i < this.fxStrips.length; i++) {
            this.fxStrips[i] = new ToggleSurface(surface, "FX " + (i + 1));
        }

        for (int i = 0; i < this.auxBusStrips.length; i++) {
            String name;
            // Thirty-two strips in three bands: i=3 gives "Aux 4", i=11 gives "FX Rtn 4", and i=20
            // gives "Bus 5".
            if (i < 8) {
                name = "Aux " + (i + 1);
            } else if (i < 16) {
                name = "FX Rtn " + (i - 8 + 1);
            } else {
                name = "Bus " + (i - 16 + 1);
            }
            this.auxBusStrips[i] = new ToggleSurface(surface, name);
        }

        for (int i = 0; i < this.fxReturnStrips.length; i++) {
            this.fxReturnStrips[i] = new ToggleSurface(surface, SnippetSlot.OUTPUT_SECTIONS[i]);
        }

        for (int i = 0; i < 6; i++) {
            this.matrixStrips[i] = new ToggleSurface(surface, "Mtx " + (i + 1));
        }
        this.matrixStrips[6] = new ToggleSurface(surface, "Main LR");
        this.matrixStrips[7] = new ToggleSurface(surface, "Main M");

        for (int i = 8; i < 16; i++) {
            this.matrixStrips[i] = new ToggleSurface(surface, "DCA " + (i - 8 + 1));
        }

    }


    /**
     * Sets the name and nr of the given page
     */
    public final void bindStrips(Show show, int page) {
        stripList.onDetach();

        // Each page covers stripCount consecutive slots: page 2 binds slots 20 to 29, so
        // snippetSlots must hold at least (page + 1) * 10 entries.
        int pos = page * this.stripCount;
        int i = 0;
        for (int ch = pos; ch < pos + this.stripCount; ch++, i++) {
            NameDescSurface strip = (NameDescSurface) this.stripList.getSection(i);
            SnippetSlot chConfig = show.snippets.snippetSlots[ch];

            // Apply the new strip data
            strip.groupId = ch;
            // The number column shows the zero-based slot index, so slot 20 displays "20", the
            // same value stored in groupId.
            strip.nameLabel.setText(String.valueOf(ch));
            strip.descLabel.bind(chConfig.name);
        }

    }

    @Override
    public final void update() {
        // Only detaches the list and the strips here; nothing is rebound, so bindStrips must run
        // again to show slot data.
        stripList.onDetach();
        for (ToggleSurface strip : this.channelStrips) {
            strip.onDetach();
        }
        for (ToggleSurface strip : this.fxStrips) {
            strip.onDetach();
        }
        for (ToggleSurface strip : this.inputStrips) {
            strip.onDetach();
        }
        for (ToggleSurface strip : this.auxBusStrips) {
            strip.onDetach();
        }
        for (ToggleSurface strip : this.matrixStrips) {
            strip.onDetach();
        }
        for (ToggleSurface strip : this.fxReturnStrips) {
            strip.onDetach();
        }
    }

    @Override
    public final void layout() {
        float x = Dimens.padding;
        float y = Dimens.padding;
        float width = Dimens.buttonSize * 1.8f;
        // The local width is the list width and shadows the field; the component width is read as
        // this.width below.
        this.stripList.layout(x, y, width, height - Dimens.padding * 2);

        x += Dimens.padding + width;
        y = Dimens.padding;

        // Calculate the button distance
        float btnHeight = height / 18.0f;
        float distance = (height - 16 * btnHeight - Dimens.padding * 2) / 15f;
        // Room for eight button columns with nine spacings, capped at the standard button size.
        float btnWidth = Math.min((this.width - x - Dimens.spacing * 9) / 8f, Dimens.buttonSize);

        // Allocate additional space between the buttons
        float additionalSpace = (this.width - (width + (btnWidth * 7 + Dimens.padding * 8))) / 3;
        // A negative or zero share means the buttons already fill the width, so a fixed spacing
        // keeps the columns from touching.
        if (additionalSpace <= 0) {
            additionalSpace = Dimens.spacing;
        }

        x += additionalSpace;

        // Thirteen inputs use the same pitch as the sixteen-row columns, so this column ends short
        // of the bottom.
        for (ToggleSurface inputStrip : this.inputStrips) {
            inputStrip.layout(x, y, btnWidth, btnHeight);
            y += btnHeight + distance;
        }

        // Position the input strip frame
        this.inputFrame.setRect(this.inputStrips[0].left - Dimens.padding, this.inputStrips[0].top - Dimens.padding, this.inputStrips[0].left + btnWidth + Dimens.padding, this.inputStrips[12].top + btnHeight + Dimens.padding);

        // Lay out the FX strips
        x += btnWidth + additionalSpace;
        y = Dimens.padding;
        for (ToggleSurface fxStrip : this.fxStrips) {
            fxStrip.layout(x, y, btnWidth, btnHeight);
            y += btnHeight + distance;
        }

        // Position the FX frame
        this.fxFrame.setSize(this.fxStrips[0].left - Dimens.padding, this.fxStrips[0].top - Dimens.padding, btnWidth + Dimens.padding * 2, this.fxStrips[7].top + btnHeight + Dimens.padding);

        // Leaves two button heights of blank space under the last FX button before the console
        // label.
        y += btnHeight * 2;

        // Set the label
        this.consoleLabel.layout(x, y, btnWidth, btnHeight);

        y += btnHeight;

        // The FX returns continue in the same column directly below the console label.
        for (ToggleSurface fxReturnStrip : this.fxReturnStrips) {
            fxReturnStrip.layout(x, y, btnWidth, btnHeight);
            y += btnHeight + distance;
        }

        // Position the FX return frame
        this.fxReturnFrame.setRect(x - Dimens.padding, this.fxReturnStrips[0].top - Dimens.padding, x + btnWidth + Dimens.padding, this.fxReturnStrips[3].top + btnHeight + Dimens.padding);

        x += btnWidth + additionalSpace;
        y = Dimens.padding;
        // Marks the left edge of the first channel column; matrixFrame later spans from here
        // across the channel, aux/bus and matrix columns.
        float matrixStartX = x;

        for (int i = 0; i < this.channelStrips.length; i++) {
            this.channelStrips[i].layout(x, y, btnWidth, btnHeight);
            // A new column starts after every sixteenth strip: at i=15 and i=31, x moves one
            // button plus padding right and y returns to the top, so the aux loop begins in a
            // fresh column.
            if (i != 0 && (i + 1) % 16 == 0) {
                x += Dimens.padding + btnWidth;
                y = Dimens.padding;
            } else {
                y += btnHeight + distance;
            }
        }

        for (int i = 0;
             i < this.auxBusStrips.length;
             i++) {
            this.auxBusStrips[i].layout(x, y, btnWidth, btnHeight);
            // Same sixteen-per-column break, so the aux/bus strips fill two columns and the final
            // break at i=31 leaves x on the matrix column.
            if (i != 0 && (i + 1) % 16 == 0) {
                x += Dimens.padding + btnWidth;
                y = Dimens.padding;
            } else {
                y += btnHeight + distance;
            }
        }

        // Lay out the main/mtx strips
        y = Dimens.padding;
        for (ToggleSurface matrixStrip : this.matrixStrips) {
            matrixStrip.layout(x, y, btnWidth, btnHeight);
            y += btnHeight + distance;
        }

        // Position the matrix frame
        this.matrixFrame.setRect(matrixStartX - Dimens.padding, 0, this.matrixStrips[0].left + btnWidth + Dimens.padding, this.matrixStrips[15].top + btnHeight + Dimens.padding);

    }

    @Override
    public final void draw(Canvas canvas) {
        // Frames are drawn first so that the list, label and buttons drawn afterwards paint over
        // the borders.
        this.channelFrame.drawBorder(canvas);
        this.inputFrame.drawBorder(canvas);
        this.matrixFrame.drawBorder(canvas);
        this.fxFrame.drawBorder(canvas);
        this.fxReturnFrame.drawBorder(canvas);
        this.stripList.draw(canvas);
        this.consoleLabel.draw(canvas);

        for (ToggleSurface strip : this.channelStrips) {
            strip.draw(canvas);
        }

        for (ToggleSurface strip : this.fxStrips) {
            strip.draw(canvas);
        }

        for (ToggleSurface strip : this.inputStrips) {
            strip.draw(canvas);
        }

        for (ToggleSurface strip : this.auxBusStrips) {
            strip.draw(canvas);
        }

        for (ToggleSurface strip : this.matrixStrips) {
            strip.draw(canvas);
        }

        for (ToggleSurface strip : this.fxReturnStrips) {
            strip.draw(canvas);
        }

    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // Every control receives every event, whatever an earlier control did with it, and their
        // results are ignored.
        this.stripList.onTouchEvent(event);
        for (ToggleSurface strip : this.inputStrips) {
            strip.onTouchEvent(event);
        }

        for (ToggleSurface strip : this.fxStrips) {
            strip.onTouchEvent(event);
        }

        for (ToggleSurface strip : this.channelStrips) {
            strip.onTouchEvent(event);
        }

        for (ToggleSurface strip : this.auxBusStrips) {
            strip.onTouchEvent(event);
        }
        for (ToggleSurface strip : this.matrixStrips) {
            strip.onTouchEvent(event);
        }
        for (ToggleSurface strip : this.fxReturnStrips) {
            strip.onTouchEvent(event);
        }
        // Always reports the event as not handled, regardless of what the controls did.
        return false;
    }
}
