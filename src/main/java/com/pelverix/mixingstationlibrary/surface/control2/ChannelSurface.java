package com.pelverix.mixingstationlibrary.surface.control2;

import app.model.BaseNode;
import app.model.ValueListener;
import app.track.RouteList;
import app.track.TrackRoute;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.PaintFactory;

/**
 * Channel selector surface
 */
public final class ChannelSurface extends ValueSurface implements ValueListener {

    private BaseNode source;
    private RouteList channels;

    public ChannelSurface(BaseSurface surface, String label, int value) {
        super(surface, label, value);
    }

    /**
     * Binds the channel name and colors to the given node.
     * If the node fires a changed event, the channel name is also changed
     *
     * @param node     Node to bind to. The node value must be an integer
     * @param channels Channel list
     */
    public void bind(BaseNode node, RouteList channels) {
        this.channels = channels;
        this.source = node;
        node.addListener(this, true);
        applyChannel((Integer) node.getValue());
    }

    private void applyChannel(Integer index) {
        // index must lie in 0 to routes.length - 1; -1 or anything larger throws.
        TrackRoute channel = channels.routes[index];
        // The route's colours replace the theme paints until the next channel change or setActive.
        fillPaint = PaintFactory.createFrom(channel.source);
        textPaint = PaintFactory.createFrom(channel.target);
        setLabel(channel.name);
    }

    @Override
    public void onDetach() {
        if (source != null) {
            source.removeListener(this);
            source = null;
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        applyChannel((Integer) value);
    }
}
