/*
 * A row of slider bars, one for each node of a ParamSource. Each bar is bound with the track's
 * slider scale and labelled from the source's names. The bars fill the full height in equal-width
 * columns. setup must run before draw or onTouchEvent while the panel is visible, since both loop
 * over the channels directly.
 */
package com.pelverix.mixingstationlibrary.surface.panels2;

import app.mixer.node.ParamSource;
import app.scale.Scale;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.SliderBarWidget;

public final class RowPanel extends BaseWidget {
    private SliderBarWidget[] channels;

    public RowPanel(BaseSurface surface) {
        super(surface, true, false);
    }

    public final void setup(ParamSource source, TrackContainer track) {
        // getNames must return at least as many names as there are nodes.
        channels = new SliderBarWidget[source.nodes.length];
        Scale scale = track.clips.sliderScale;
        String[] labels = source.getNames();
        for (int i = 0; i < channels.length; i++) {
            SliderBarWidget channel = new SliderBarWidget(surface);
            channel.bind(source.nodes[i], scale);
            channel.setLabel(labels[i]);
            channels[i] = channel;
        }
        // Layout runs at once so the new bars get bounds from the panel's current size.
        onLayoutChanged();
    }

    @Override
    public final void onDetach() {
        // A panel that was never set up has nothing to detach.
        if (channels != null) {
            for (SliderBarWidget channel : channels) {
                channel.onDetach();
            }
        }
    }

    @Override
    protected final void onLayoutChanged() {
        float x = left;
        float y = top;
        if (channels != null) {
            // For example, width 400 with four channels gives 100 per bar, at x, x+100, x+200 and
            // x+300.
            float width = this.width / channels.length;
            for (SliderBarWidget channel : channels) {
                channel.layout(x, y, width, this.height);
                x += width;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (visible) {
            for (SliderBarWidget channel : channels) {
                channel.draw(canvas);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Hidden rows ignore touches. The result is always false, so the event is never claimed.
        if (visible) {
            for (SliderBarWidget c : channels) {
                c.onTouchEvent(event);
            }
        }
        return false;
    }

    @Override
    public final boolean onDown(float x, float y) { return false; }

    @Override
    public final void onDrag(float dx, float dy) { }

    @Override
    public final void onUp(float x, float y) { }
}
