/*
 * Builds a panel that arranges four LevelMeterSurface meters, a list panel, five transport
 * buttons, two MasterSurface strips and several caption and value labels around a button row along
 * the bottom. Most positions in layout come from that row, so the HorizontalLayout pass must come
 * before the other placements. As a ValueListener it turns each incoming index into a track name
 * from sourceModel and shows it in currentValue. draw paints two background rectangles after the
 * meters and list but before the labels and buttons, and touch is forwarded to the buttons, list
 * and strips with false returned.
 */
package com.pelverix.mixingstationlibrary.surface.component.panel;

import app.model.ValueListener;
import app.tape.TapeDeck;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.buttons.FastForwardButton;
import com.pelverix.mixingstationlibrary.surface.buttons.PlayButton;
import com.pelverix.mixingstationlibrary.surface.buttons.RecordButton;
import com.pelverix.mixingstationlibrary.surface.buttons.RewindButton;
import com.pelverix.mixingstationlibrary.surface.buttons.StopButton;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.lists.ExtendedListPanel;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.LinearLayout;

public final class FilterSelectionSurface extends SurfaceComponent implements ValueListener {
    private final BorderFrame background = new BorderFrame();

    public final LevelMeterSurface gainKnob;
    public final LevelMeterSurface freqKnob;
    public final LevelMeterSurface qKnob;
    public final LevelMeterSurface levelKnob;

    private final TextLabel currentCaption = new TextLabel(this.surface, "Current:", 1, 1);
    public final TextLabel currentLabel;
    private final TextLabel currentValue = new TextLabel(this.surface, "", 1, 1);
    private final TextLabel selectedCaption = new TextLabel(this.surface, "Selected:", 1, 1);
    /**
     * Public and not final, so outside code can swap this label; layout and draw use whatever
     * instance is set at the time.
     */
    public TextLabel selectedValue;

    public final ExtendedListPanel faderStrip;

    public final PlayButton levelBar;
    public final StopButton panKnob;
    public final FastForwardButton soloButton;
    public final RewindButton muteButton;
    public final RecordButton phaseButton;
    /**
     * Filled in layout as the area behind the transport row, then painted with the background
     * paint in draw.
     */
    private final RectF currentBounds = new RectF();
    /**
     * Filled in layout as the column above the list, from the component's top down to the bottom
     * of selectedValue.
     */
    private final RectF groupBounds = new RectF();

    public final MasterSurface prevButton;
    public final MasterSurface nextButton;

    /**
     * Null until assigned from outside; update checks it for null, but showSelectedName reads it
     * without a check for indexes of 0 or more.
     */
    public TapeDeck sourceModel;

    public FilterSelectionSurface(BaseSurface surface, IntReleaseListener intReleaseListener, IntValueListener
            intValueListener, TrackContainer track, ActionState actionState) {
        super(surface);
        this.currentLabel = new TextLabel(surface, "", 1, 1);
        this.selectedValue = new TextLabel(surface, "", 1, 1);

        this.gainKnob = new LevelMeterSurface(this.surface, track);
        this.freqKnob = new LevelMeterSurface(this.surface, track);
        this.qKnob = new LevelMeterSurface(this.surface, track);
        this.levelKnob = new LevelMeterSurface(this.surface, track);

        this.prevButton = new MasterSurface(this.surface, track, actionState);
        this.nextButton = new MasterSurface(this.surface, track, actionState);

        this.levelBar = new PlayButton(this.surface);
        this.panKnob = new StopButton(this.surface);
        this.muteButton = new RewindButton(this.surface);
        this.soloButton = new FastForwardButton(this.surface);
        this.phaseButton = new RecordButton(this.surface);

        this.faderStrip = new ExtendedListPanel(this.surface, 100, intValueListener);
        // The release listener is attached separately from the value listener given to the
        // constructor.
        this.faderStrip.setListener(intReleaseListener);
    }

    @Override
    public final void update() {
        // Unsubscribes only when a tape has been assigned (the page subscribes on activation).
        if (this.sourceModel != null) {
            this.sourceModel.selected.removeListener(this);
        }
        this.gainKnob.onDetach();
        this.freqKnob.onDetach();
        this.qKnob.onDetach();
        this.levelKnob.onDetach();

        this.faderStrip.onDetach();

        this.panKnob.onDetach();
        this.soloButton.onDetach();
        this.levelBar.onDetach();
        this.phaseButton.onDetach();
        this.muteButton.onDetach();

        this.prevButton.onDetach();
        this.nextButton.onDetach();
    }

    @Override
    public final void layout() {
        float width = Dimens.buttonWidth;
        float buttonHeight = Dimens.buttonHeight;
        float buttonsHeight = Dimens.labelHeight;
        float padding = Dimens.padding;
        // The button row sits one padding above the bottom edge; with height 400, buttonHeight 40
        // and padding 5, top is 355.
        float top = this.height - buttonHeight - Dimens.padding;

        float smallKnobWidth = Dimens.knobWidth;

        // Later steps read the left, top and width of panKnob, levelBar and phaseButton, so this
        // layout has to run before them.
        LinearLayout linearLayout = new HorizontalLayout(4, Dimens.padding);
        linearLayout.addItem(this.panKnob);
        linearLayout.addItem(this.levelBar);
        linearLayout.addItem(this.muteButton);
        linearLayout.addItem(this.soloButton);
        linearLayout.addItem(this.phaseButton);

        linearLayout.relayout();
        // The row is five button widths plus four paddings wide; with width 60 and padding 5 that
        // is 320.
        linearLayout.layout(padding, top, 5f * width + 4f * padding, buttonHeight);

        // Spans from panKnob's left to phaseButton's right edge, and from one padding above the
        // row down to the component's bottom.
        this.currentBounds.left = this.panKnob.left;
        this.currentBounds.top = this.panKnob.top - padding;
        this.currentBounds.right = this.phaseButton.left + this.phaseButton.width;
        this.currentBounds.bottom = this.height;

        float x = this.levelBar.left;
        // Leaves room for three label rows and three paddings; with labelHeight 20 and padding 5,
        // y is 75.
        float y = padding * 3f + buttonsHeight * 3f;
        // Stops two paddings above the button row; continuing the example, if levelBar.top is 355
        // the height is 355-75-10 = 270.
        float height = (this.levelBar.top - y) - padding * 2f;
        float faderWidth = width * 3f;

        // This is the strip width for the two MasterSurface strips, separate from the local width
        // used for buttons.
        float buttonWidth = Dimens.stripWidth * 0.8f;
        // The list frame extends one padding beyond the list on every side.
        this.background.setSize(x - padding, y - padding, faderWidth + padding + padding, height + padding + padding);
        this.faderStrip.layout(x, y, faderWidth, height);

        // The gain and freq meters start two knob widths plus one padding to the right of
        // panKnob's left edge.
        x = this.panKnob.left + smallKnobWidth * 2f + padding;
        this.gainKnob.layout(x, y, smallKnobWidth, height);
        this.freqKnob.layout(x + smallKnobWidth + padding, y, smallKnobWidth, height);

        // The q and level meters use the same offset from phaseButton's left edge.
        x = this.phaseButton.left + smallKnobWidth * 2f + padding;
        this.qKnob.layout(x, y, smallKnobWidth, height);
        this.levelKnob.layout(x + smallKnobWidth + padding, y, smallKnobWidth, height);

        // The caption column begins two paddings past freqKnob's right edge, so the meters must be
        // placed before this line.
        x = this.freqKnob.left + this.freqKnob.width + padding * 2f;
        this.currentCaption.layout(x, padding, width, buttonsHeight);
        // The label's width fills the space up to two paddings before qKnob, and it drops to zero
        // or below when the meters leave no room.
        this.currentLabel.layout(x + width + padding, padding, this.qKnob.left - (x + width + padding) - padding * 2f, buttonsHeight);

        this.selectedCaption.layout(x, padding + buttonsHeight, width, buttonsHeight);
        // currentValue and selectedValue copy currentLabel.width, so currentLabel must be laid out
        // first.
        this.currentValue.layout(x + width + padding, padding + buttonsHeight, this.currentLabel.width, buttonsHeight);
        this.selectedValue.layout(x, padding + buttonsHeight + buttonsHeight, this.currentLabel.width, buttonsHeight);

        // Example with width 1000, stripWidth 100 (so buttonWidth 80) and padding 5: the first
        // strip's x is 1000-160-10 = 830, and the second starts at 915 and ends at 995.
        this.prevButton.layout(this.width - buttonWidth * 2f - padding * 2f, padding, buttonWidth, this.height - padding * 2f);
        // Copies prevButton's height, so prevButton must be laid out first.
        this.nextButton.layout(this.width - buttonWidth * 2f - padding * 2f + buttonWidth + padding, padding, buttonWidth, this.prevButton.height);

        this.groupBounds.top = 0;
        this.groupBounds.left = this.faderStrip.left;
        this.groupBounds.right = this.faderStrip.left + this.faderStrip.width;
        this.groupBounds.bottom = this.selectedValue.top + this.selectedValue.height;
    }

    @Override
    public final void draw(Canvas c) {
        // The meters and list are drawn before the two background rectangles, so any part inside
        // groupBounds or currentBounds is painted over, while the labels and buttons drawn later
        // stay visible.
        this.gainKnob.draw(c);
        this.freqKnob.draw(c);
        this.qKnob.draw(c);
        this.levelKnob.draw(c);

        this.background.drawBorder(c);
        this.faderStrip.draw(c);

        c.drawRect(this.groupBounds, ThemePaints.backgroundPaint);
        c.drawRect(this.currentBounds, ThemePaints.backgroundPaint);
        this.currentCaption.draw(c);
        this.currentLabel.draw(c);

        this.selectedCaption.draw(c);
        this.currentValue.draw(c);
        this.selectedValue.draw(c);

        this.panKnob.draw(c);
        this.levelBar.draw(c);
        this.muteButton.draw(c);
        this.soloButton.draw(c);
        this.phaseButton.draw(c);

        this.prevButton.draw(c);
        this.nextButton.draw(c);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // The four meters and the labels don't receive touch events here, and every listed widget
        // gets the event regardless of the others.
        this.panKnob.onTouchEvent(event);
        this.soloButton.onTouchEvent(event);

        this.levelBar.onTouchEvent(event);

        this.phaseButton.onTouchEvent(event);

        this.muteButton.onTouchEvent(event);

        this.faderStrip.onTouchEvent(event);

        this.prevButton.onTouchEvent(event);
        this.nextButton.onTouchEvent(event);
        return false;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // The changed value is taken as the selected track index; a value that is not an Integer
        // throws.
        this.showSelectedName((Integer) value);
    }

    /**
     * A negative index clears the text. Otherwise the index must fall within sourceModel.tracks
     * and the track's value must be a String, or the lookup or cast throws; a null val throws when
     * it is unboxed for the comparison.
     */
    public final void showSelectedName(Integer val) {
        if (val >= 0) {
            this.currentValue.setText((String) this.sourceModel.tracks[val].getValue());
        } else {
            this.currentValue.setText("");
        }
    }
}
