/*
 * Keeps a reference value in step with a track's level port. The constructor subscribes to the
 * port and applies its current index, and later changes arrive through onChange. setIndex reacts
 * only to a new index. The port subscription is dropped when listeners are cleared or the last one
 * is removed.
 */
package telratix;

import app.graph.leaf.ConfigNode;
import app.model.ValueListener;
import app.track.TrackContainer;
import app.track.TrackRef;
import app.track.slot.Track;

/**
 * Follows a track's source index and exposes the matching telratix reference. Its config switches
 * between the active and inactive clip sets.
 */
public final class TelratixControl extends ConfigNode implements ValueListener {

    /**
     * Starts at -2 so that a first call with -1 or any non-negative index is applied.
     */
    private int lastIndex = -2;
    private final TrackContainer console;
    private final Track source;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        setIndex((Integer) value);
    }

    public TelratixControl(TrackContainer console, Track track) {
        this.console = console;
        source = track;
        // With no level port but a peak, the -1 fallback wraps the peak trim; with neither, no
        // value is set.
        if (track.source.levelPort != null) {
            track.source.levelPort.addListener(this, true);
            setIndex((Integer) track.source.levelPort.getValue());
        } else if (track.peak != null) {
            setIndex(-1);
        }
    }

    private void setIndex(Integer index) {
        if (index != lastIndex) {
            lastIndex = index;
            if (index >= 0) {
                config = console.clips.circleScale;
                setValue(console.refs[index], this);
            } else {
                config = console.clips.symmetricScale;
                setValue(new TrackRef(source.peak.trim), this);
            }
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        unregister();
    }

    @Override
    public final void removeListener(ValueListener listener) {
        super.removeListener(listener);
        if (listeners.size() == 0) {
            unregister();
        }
    }

    private void unregister() {
        if (source.source.levelPort != null) {
            source.source.levelPort.removeListener(this);
        }
    }
}
