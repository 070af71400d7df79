/*
 * Configures a ValueAction by picking a source track from a one-column grid, with an
 * InvertOutputSurface beside it for the parameter path and inversion. The grid index is seeded
 * from the action's source field. It is written back on detach, after the channel list has stored
 * its own path and inversion into the same action.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.track.slot.Track;
import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.ValueAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

/**
 * Allows to configure a {@link ValueAction}
 */
public final class GroupChannelSurface extends BaseActionSurface {

    private final InvertOutputSurface channelList;
    private final BaseNode groupIndex;

    /**
     * Constructor
     *
     * @param valueAction The action which will be configured
     */
    public GroupChannelSurface(BaseSurface surface, ValueAction valueAction, Track[] tracks) {
        super(surface, valueAction, 1, new String[]{"Channel"});
        this.channelList = new InvertOutputSurface(this.surface, (ValueAction) this.channelData);
        this.groupIndex = BaseNode.create(0);

        this.groupIndex.setValue(valueAction.source, this);

        // Entries follow the order of the tracks array, so the saved source is a position in that
        // array; each entry is labelled with the track's source display name.
        String[] groups = new String[tracks.length];
        for (int i = 0; i < groups.length; i++) {
            Track track = tracks[i];
            groups[i] = track.source.control.getDisplayName();
        }
        this.actionGrid.setMeterItems(0, groups);
        this.actionGrid.setMeterValue(0, this.groupIndex);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.channelList.onDetach();
        ((ValueAction) this.channelData).source = (Integer) this.groupIndex.getValue();
    }

    @Override
    protected final void onLayoutChanged() {
        float margin = Dimens.margin;

        // Three equal columns remain after removing three margins. With width 330 and margin 10
        // each is 100: the grid takes x..x+100 and the channel list x+110..x+310.
        float width = (this.width - margin * 3) / 3F;
        float x = this.left;
        float y = this.top;
        this.actionGrid.layout(x, y, width, this.height);
        x += width + margin;

        this.channelList.layout(x, y, width * 2, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        this.channelList.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        this.channelList.onTouchEvent(event);
        return false;
    }
}
