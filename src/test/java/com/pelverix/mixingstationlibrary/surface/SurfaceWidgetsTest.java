package com.pelverix.mixingstationlibrary.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.scale.LinearScale;
import app.scale.config.ScaleConfig;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.ScaleFaderSurface;
import com.pelverix.mixingstationlibrary.surface.panels.SceneDetailSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageDrawnIntoBitmapPaintsItsWidgets() throws Exception {
        BaseSurface surface = new BaseSurface(context, null);
        SceneDetailSurface page = new SceneDetailSurface(surface);
        page.width = 800;
        page.height = 480;
        page.layout();
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The frame background, as BaseSurface's draw loop paints it before the page.
        canvas.drawARGB(ThemePaints.alpha, ThemePaints.red, ThemePaints.green, ThemePaints.blue);
        page.draw(canvas);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/surface-page.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Just inside the name field's frame lies its fill; the page's labels and fields cover
        // more than a few pixels of the background.
        int x = (int) page.nameField.bounds.left + 4;
        int y = (int) page.nameField.bounds.centerY();
        assertEquals(page.nameField.fillPaint.getColor(), bitmap.getPixel(x, y));
        int background = Color.argb(ThemePaints.alpha, ThemePaints.red, ThemePaints.green, ThemePaints.blue);
        int painted = 0;
        for (int py = 0; py < 480; py++) {
            for (int px = 0; px < 800; px++) {
                if (bitmap.getPixel(px, py) != background) {
                    painted++;
                }
            }
        }
        assertTrue("painted " + painted, painted > 10000);
    }

    @Test
    public void dragOnFaderChangesBoundNode() {
        BaseSurface surface = new BaseSurface(context, null);
        ScaleFaderSurface fader = new ScaleFaderSurface(surface);
        BaseNode level = BaseNode.of(0.25f);
        fader.bind(level, new LinearScale(new ScaleConfig("Level", 0, 1, 0.01f, false, false, "", 2)));
        fader.layout(0, 0, 100, 400);
        // Width 100 and height 400 give a thumb 150 high, so the track starts 75 down and is 250
        // long; value 0.25 puts the thumb centre at 75 + 0.75 * 250.
        float x = 50, y = 75 + 0.75f * 250;
        long t = SystemClock.uptimeMillis();
        assertTrue(fader.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)));
        for (int i = 1; i <= 11; i++) {
            fader.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
        }
        fader.onTouchEvent(MotionEvent.obtain(t, t + 12, MotionEvent.ACTION_UP, x, y - 110, 0));
        // The first two moves only start the drag (start point, then movement seen); the last
        // 90 px up on a 250 px track add 0.36.
        assertEquals(0.61f, (Float) level.getValue(), 0.011f);
        // A touch beside the thumb does not start a drag.
        assertTrue(!fader.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_DOWN, x, 390, 0)));
    }
}
