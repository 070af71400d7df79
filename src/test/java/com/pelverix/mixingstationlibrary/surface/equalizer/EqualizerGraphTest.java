package com.pelverix.mixingstationlibrary.surface.equalizer;

import static org.junit.Assert.assertEquals;

import a.a.b.a.a.b.o.channel.MixerRev210;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.eq.bands.Equalizer;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Unit;
import app.model.Node;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import mixer.X32Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EqualizerGraphTest {

    @Test
    public void dragOnABandMovesItsFrequencyAndGain() {
        // Embedded model: its transport drops what the nodes send.
        TrackContainer mixer = new MixerRev210(new X32Model(), true);
        ScaleSet clips = mixer.getClips();
        SessionListener session = new SessionListener() {
            public void onValue(Node n) {
            }

            public void onValueChanged(Node n, boolean propagate) {
            }
        };
        Equalizer eq = new Equalizer("/ch/01", new ChannelInfo(mixer, 0, "01", 0, session, true), 4, false);
        EqualizerGraph graph = new EqualizerGraph(new BaseSurface(RuntimeEnvironment.getApplication(), null), false, false, true);
        graph.bind(eq, null, clips, 10, true);
        graph.layout(0, 0, 500, 400);

        Unit band = eq.bands[1];
        float x = graph.handleX[1], y = graph.handleY[1];
        float frequency = (Float) band.frequency.getValue(), gain = (Float) band.gain.getValue();
        long t = SystemClock.uptimeMillis();
        // The first move only starts the drag; later moves carry the handle 100 px right and up.
        graph.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        graph.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y - 10, 0));
        graph.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 20, y - 20, 0));
        graph.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x + 110, y - 110, 0));
        graph.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 110, y - 110, 0));

        assertEquals(frequency + 100 / graph.plotWidth, (Float) band.frequency.getValue(), clips.gridScale.step);
        assertEquals(gain + 100 / graph.plotHeight, (Float) band.gain.getValue(), clips.baseScale.step);
        assertEquals(graph.offsetX + graph.plotWidth * (Float) band.frequency.getValue(), graph.handleX[1], 0.01f);
    }
}
