/*
 * Configures a ValueAction with three parts side by side: a one-column grid picking a channel
 * offset, an InvertOutputSurface for the parameter path and inversion, and a toggle for being
 * affected by SoF. The offset and toggle are backed by BaseNodes seeded from the action's source
 * and useSoF fields, and each part writes its state into the shared action on detach. The
 * inherited actionGrid has no groups and is neither laid out nor drawn, because these overrides do
 * not call super.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.ValueAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.lists.MeterBankPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Allows to configure a {@link ValueAction}
 */
public final class AffectedBySofSurface extends BaseActionSurface {

    private final MeterBankPanel offsetGrid;
    private final InvertOutputSurface channelSelect;
    private final BaseNode offsetIndex;
    private final BaseNode sofEnabled;

    private final ToggleSurface sofCheckBox;

    /**
     * Constructor
     *
     * @param valueAction The action which will be configured
     */
    public AffectedBySofSurface(BaseSurface surface, ValueAction valueAction) {
        // Zero groups and no names, because this view builds its own offset grid instead.
        super(surface, valueAction, 0, null);

        this.offsetGrid = new MeterBankPanel(this.surface);
        this.channelSelect = new InvertOutputSurface(this.surface, (ValueAction) this.channelData);
        this.offsetIndex = BaseNode.create(0);
        this.sofEnabled = BaseNode.create(true);
        this.sofCheckBox = new ToggleSurface(this.surface, "Affected by SoF");

        this.offsetIndex.setValue(valueAction.source, this);
        this.sofEnabled.setValue(valueAction.useSoF, this);

        this.offsetGrid.setCount(1, new String[]{"Channel offset"});

        // The 32 entries are labelled 1 to 32 but stored zero-based, so picking label "5" saves
        // source as 4.
        String[] source = new String[32];
        for (int i = 0; i < source.length; i++) {
            source[i] = String.valueOf(i + 1);
        }
        this.offsetGrid.setMeterItems(0, source);
        this.offsetGrid.setMeterValue(0, this.offsetIndex);
        this.sofCheckBox.attachState(this.sofEnabled, true, true);
    }

    @Override
    public final void onDetach() {
        // The base call detaches the empty actionGrid; channelSelect is detached last, and that is
        // when it writes the path and inversion into the same action.
        super.onDetach();
        this.offsetGrid.onDetach();
        ((ValueAction) this.channelData).source = (Integer) this.offsetIndex.getValue();
        ((ValueAction) this.channelData).useSoF = (Boolean) this.sofEnabled.getValue();
        this.channelSelect.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        float margin = Dimens.margin;
        float dropDownMargin = Dimens.dropDownMargin;
        float dropDownHeight = Dimens.rowHeight;

        // Four equal columns remain after removing four margins. With width 440 and margin 10 each
        // column is 100: the offset grid spans x..x+100, the channel picker x+110..x+310, and the
        // checkbox starts at x+320, one row high and pushed down by dropDownMargin.
        float width = (this.width - margin * 4) / 4F;
        float x = this.left;
        float y = this.top;
        this.offsetGrid.layout(x, y, width, this.height);
        x += width + margin;
        this.channelSelect.layout(x, y, width * 2, this.height);
        this.sofCheckBox.layout(x + (width * 2 + margin), y + dropDownMargin, width, dropDownHeight);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.offsetGrid.draw(canvas);
        this.channelSelect.draw(canvas);
        this.sofCheckBox.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every part receives every event whatever the others did, and false is returned.
        this.offsetGrid.onTouchEvent(event);
        this.channelSelect.onTouchEvent(event);
        this.sofCheckBox.onTouchEvent(event);
        return false;
    }
}
