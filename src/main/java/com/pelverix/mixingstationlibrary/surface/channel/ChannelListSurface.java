/*
 * Shows the names of a MIDI control's actions as a fixed list of ten rows. bindItems copies the
 * action names into the rows. Layout, drawing and touches are all handed to one FixedListPanel
 * that fills the whole component. Row values go to the IntValueListener and row indexes to the
 * IndexListener, both given to the constructor.
 */
package com.pelverix.mixingstationlibrary.surface.channel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.lists.FixedListPanel;

import java.util.List;

public final class ChannelListSurface extends SurfaceComponent {

    private final FixedListPanel listView;

    public ChannelListSurface(BaseSurface surface, IntValueListener listener, IndexListener indexListener) {
        super(surface);
        this.listView = new FixedListPanel(surface, listener);
        this.listView.setSink(indexListener);
    }

    /**
     * Only the first ten actions are shown, and any after that are left out. When there are fewer
     * than ten, the remaining rows are set to an empty string, so names left from a previous,
     * longer control are overwritten. For example, with 3 actions, rows 0 to 2 get names and rows
     * 3 to 9 are blanked.
     */
    public void bindItems(MidiControl control) {
        List<MixAction> all = control.getAll();
        int size = all.size();
        for (int i = 0; i < 10; i++) {
            if (i < size) {
                MixAction action = all.get(i);
                this.listView.setItemText(i, action.getName());
            } else {
                this.listView.setItemText(i, "");
            }
        }
    }


    @Override
    public void update() {

    }

    @Override
    public void layout() {
        // The panel takes the component's whole area, so it must be laid out again after width or
        // height changes.
        this.listView.layout(0, 0, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.listView.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        this.listView.onTouchEvent(event);
        // The panel's own result is ignored, so the event is always reported as not consumed.
        return false;
    }
}
