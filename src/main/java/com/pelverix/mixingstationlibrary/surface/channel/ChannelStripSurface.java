/*
 * Edits one channel strip: an active toggle, a source selector with a "Type" caption, and a name
 * input with a "Name" caption, all boxed by a bordered frame. A mix-specific panel can be added
 * below the frame. loadMix builds that panel from a MixAction and lays the strip out again.
 * Layout, draw and touch all go to the same fixed set of children, and each step checks first that
 * the optional panel exists.
 */
package com.pelverix.mixingstationlibrary.surface.channel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;

public final class ChannelStripSurface extends SurfaceComponent {

    public final ToggleSurface activeButton;
    private final TextLabel typeField;
    public final DropdownSelectorView channelSelector;
    public final TextInputSurface nameInput;
    private final BorderFrame meter;
    public final boolean stereo;
    private final TextLabel nameLabel;
    private final MixService mixService;
    /**
     * Null until loadMix runs, so every method that uses it checks for null first.
     */
    private BaseActionSurface extraView;

    public ChannelStripSurface(BaseSurface surface, MixService mixService, boolean stereo) {
        super(surface);
        this.activeButton = new ToggleSurface(surface, "Active");
        this.typeField = new TextLabel(surface, "Type");
        this.channelSelector = new DropdownSelectorView(surface);
        this.nameLabel = new TextLabel(surface, "Name");
        this.nameInput = new TextInputSurface(surface, "Name", new CharFilter[]{new NameCharFilter()});
        this.meter = new BorderFrame();
        this.stereo = stereo;
        this.mixService = mixService;
    }

    /**
     * The new panel replaces any earlier one. Layout is run at once so the panel gets bounds from
     * the current width and height before it is drawn.
     */
    public void loadMix(MixAction mix) {
        this.extraView = mix.createSurfaceElement(surface, this.mixService);
        this.layout();
    }

    /**
     * Calls onDetach on the interactive children and on the optional panel. The two captions and
     * the frame are left out.
     */
    @Override
    public void update() {
        channelSelector.onDetach();
        nameInput.onDetach();
        activeButton.onDetach();
        if (this.extraView != null) {
            this.extraView.onDetach();
        }
    }

    /**
     * The children sit in three columns, each 2*Dimens.m wide. The active toggle is at x =
     * Dimens.h, the source column at 2m + 2h, and the name column at 4m + 3h. Each caption sits at
     * y = Dimens.h, with its control one Dimens.y line lower. The frame is 6m + 4h wide, so the
     * last column ends at 6m + 3h and one Dimens.h is left at the right.
     */
    @Override
    public void layout() {
        float line = Dimens.y;
        float knobSize = Dimens.n;
        float bigControlWith = Dimens.m * 2;

        float leftAlign = Dimens.h;
        this.activeButton.layout(leftAlign, line + Dimens.h, bigControlWith, knobSize);

        leftAlign = bigControlWith + Dimens.h + Dimens.h;
        // The frame is n + y + 2h tall, so it encloses the caption row and the control row.
        this.meter.setSize(0, 0, bigControlWith * 3 + Dimens.h * 4, knobSize + line + Dimens.h * 2);

        // Source
        this.typeField.layout(leftAlign, Dimens.h, bigControlWith, line);
        this.channelSelector.layout(leftAlign, line + Dimens.h, bigControlWith, knobSize);

        // Name
        leftAlign += bigControlWith + Dimens.h;
        this.nameLabel.layout(leftAlign, Dimens.h, bigControlWith, line);
        this.nameInput.layout(leftAlign, line + Dimens.h, bigControlWith, knobSize);

        // n + 3h + y is one Dimens.h below the frame's bottom edge. The optional panel gets the
        // full width and everything below that.
        float bottomY = knobSize + Dimens.h + Dimens.h + Dimens.h + line;
        if (this.extraView != null) {
            this.extraView.layout(0, bottomY, this.width, this.height - bottomY);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is drawn first so the controls paint over it.
        this.meter.drawBorder(canvas);

        this.activeButton.draw(canvas);
        this.nameInput.draw(canvas);
        this.nameLabel.draw(canvas);
        this.typeField.draw(canvas);
        this.channelSelector.draw(canvas);

        if (this.extraView != null) {
            this.extraView.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // The two captions get no touch events. The event goes to every interactive child even if
        // an earlier one used it, and false is always returned.
        this.channelSelector.onTouchEvent(event);
        this.activeButton.onTouchEvent(event);
        this.nameInput.onTouchEvent(event);
        if (this.extraView != null) {
            this.extraView.onTouchEvent(event);
        }
        return false;
    }

}
