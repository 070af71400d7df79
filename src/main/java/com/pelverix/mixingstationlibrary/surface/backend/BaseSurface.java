/*
 * Sizes the view's layout constants from the screen size class and density, then hosts one
 * SurfaceComponent that a background thread redraws about every 31 ms. The draw thread starts only
 * once two things have happened, in either order: surfaceCreated() has delivered a surface and
 * attach() has supplied the component and service. surfaceDestroyed() stops the thread and clears
 * both flags, so attach() must run again after a new surface is created. Touches go to the overlay
 * panel when one is set and otherwise to the component. The overlay is also painted over the
 * component on each frame.
 */
package com.pelverix.mixingstationlibrary.surface.backend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.ui.labels.LabelSet;

import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

@SuppressLint("ClickableViewAccessibility") public class BaseSurface extends SurfaceView implements
    SurfaceHolder.Callback, View.OnTouchListener, Runnable {
  public SurfacePanel overlay;
  /**
   * Written by the surface callbacks and read once per frame by the draw thread, so it is
   * volatile; it is null whenever no surface exists.
   */
  protected volatile SurfaceHolder holder;
  public SurfaceComponent eqSurface;
  private Thread drawThread;
  private MixService service;
  /**
   * Set by attach() and cleared by surfaceDestroyed(); startDrawThread() also requires created to
   * be true.
   */
  private boolean surfaceReady = false;
  private boolean created = false;
  /**
   * Loop flag for run(); clearing it makes the draw thread return at its next frame.
   */
  private volatile boolean drawing = false;
  public final LabelSet theme = SurfaceProvider.create().delegate.getRenderer();
  public FaderKnobHolder knobHolder;

  public BaseSurface(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    knobHolder = new FaderKnobHolder(context);
    // Masks out only the size bits of screenLayout, so the switch sees a value from 0 (undefined)
    // up to 4 (xlarge).
    int screenClass = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float deviceDensity = metrics.density;
    // Screen size is stored in density-independent units, e.g. 1600 px at density 2.0 gives 800.
    float screenWidth = (metrics.widthPixels / deviceDensity);
    float screenHeight = (metrics.heightPixels / deviceDensity);
    Dimens.screenWidth = screenWidth;
    Dimens.screenHeight = screenHeight;
    Dimens.density = deviceDensity;
    Dimens.minTouch = 10.0f * deviceDensity;
    switch (screenClass) {
      case Configuration.SCREENLAYOUT_SIZE_LARGE:
        // screenClass==3
        Dimens.sizeClass = 2;
        Dimens.gap = 3.0f * Dimens.density;
        Dimens.padLarge = 5.0f;
        Dimens.padMedium = 5.0f;
        Dimens.padding = 15.0f * Dimens.density;
        Dimens.labelWidth = 12.0f * Dimens.density;
        Dimens.smallPad = 9.0f * Dimens.density;
        Dimens.faderTravel = 95.0f * Dimens.density;
        Dimens.lineWidth = 4.0f * Dimens.density;
        Dimens.knobSize = 90.0f * Dimens.density;
        Dimens.faderHeight = 80.0f * Dimens.density;
        Dimens.panelHeight = 90.0f * Dimens.density;
        Dimens.sectionHeight = 60.0f * Dimens.density;
        Dimens.spacing = 48.0f * Dimens.density;
        Dimens.dividerWidth = 7.0f * Dimens.density;
        Dimens.knobRadius = 120.0f * Dimens.density;

        Dimens.bigRadius = 160.0f * Dimens.density;
        Dimens.labelHeight = 57.0f * Dimens.density;
        Dimens.bandHeight = 40.0f * Dimens.density;
        Dimens.buttonHeight = 30.0f * Dimens.density;
        Dimens.labelPad = 30.0f * Dimens.density;
        Dimens.smallLabelPad = 15.0f * Dimens.density;
        Dimens.tinyPad = 13.0f * Dimens.density;
        Dimens.meterHeight = 47.0f * Dimens.density;
        // textSize and the two insets below read Dimens.unit, so they are assigned only after
        // computeSizes() in this order; the xlarge branch keeps the same sequence.
        Dimens.computeSizes();
        Dimens.textSize = 0.7f * Dimens.unit;

        Dimens.sliderInset = 0.5f * Dimens.unit;
        Dimens.textInset = 0.5f * Dimens.unit;
        break;
      case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        // screenClass==4
        Dimens.sizeClass = 4;
        Dimens.gap = 3.0f * Dimens.density;
        Dimens.padLarge = 7.0f;
        Dimens.padMedium = 7.0f;
        Dimens.padding = 15.0f * Dimens.density;
        Dimens.labelWidth = 13.0f * Dimens.density;
        Dimens.smallPad = 11.0f * Dimens.density;
        Dimens.faderTravel = 95.0f * Dimens.density;
        Dimens.lineWidth = 4.0f * Dimens.density;
        Dimens.knobSize = 90.0f * Dimens.density;
        Dimens.faderHeight = 80.0f * Dimens.density;
        Dimens.panelHeight = 90.0f * Dimens.density;
        Dimens.sectionHeight = 60.0f * Dimens.density;
        Dimens.spacing = 48.0f * Dimens.density;
        Dimens.dividerWidth = 7.0f * Dimens.density;
        Dimens.knobRadius = 120.0f * Dimens.density;

        Dimens.bigRadius = 160.0f * Dimens.density;
        Dimens.labelHeight = 57.0f * Dimens.density;
        Dimens.bandHeight = 40.0f * Dimens.density;
        Dimens.buttonHeight = 30.0f * Dimens.density;
        Dimens.labelPad = 30.0f * Dimens.density;
        Dimens.smallLabelPad = 15.0f * Dimens.density;
        Dimens.tinyPad = 13.0f * Dimens.density;
        Dimens.meterHeight = 60.0f * Dimens.density;
        Dimens.computeSizes();
        Dimens.textSize = 0.8f * Dimens.unit;

        Dimens.sliderInset = 0.5f * Dimens.unit;
        Dimens.textInset = 0.5f * Dimens.unit;

        break;
      // screenClass==1 || screenClass==2
      case Configuration.SCREENLAYOUT_SIZE_LARGE - 1: // Normal
      case Configuration.SCREENLAYOUT_SIZE_LARGE - 2: // Small
      // Undefined size classes also fall through to the shared defaults.
      default:
        Dimens.applyDefaults();
        break;
    }

    // Registers for surface lifecycle callbacks and touches; nothing is drawn until both the
    // surface and attach() are ready.
    getHolder().addCallback(this);
    setOnTouchListener(this);
  }

  public MixService getService() {
    return this.service;
  }

  /**
   * Stores the component and service, lays the component out for the view's current size, then
   * tries to start the draw thread, which runs only if the surface already exists.
   */
  public final void attach(SurfaceComponent surfaceComponent, MixService mixService) {
    this.service = mixService;
    surfaceReady = true;
    this.eqSurface = surfaceComponent;
    // The holder argument may be null here; surfaceChanged() uses only the width and height.
    this.surfaceChanged(this.holder, 0, this.getWidth(), this.getHeight());
    this.startDrawThread();
  }

  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
    // Skips sizes of 0 or 1, as seen before the view is measured, and skips the call when no
    // component is attached yet.
    if (width > 1 && height > 1 && this.eqSurface != null) {
      SurfaceComponent surfaceComponent = this.eqSurface;
      surfaceComponent.width = width;
      surfaceComponent.height = height;
      surfaceComponent.layout();
    }
  }

  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
    this.holder = surfaceHolder;
    // Stops a draw thread left from an earlier surface before a new one is started for this
    // surface.
    if (this.drawThread != null) {
      this.drawing = false;
      try {
        this.drawThread.join();
      } catch (InterruptedException exception) {
      }
    }
    this.created = true;
    this.startDrawThread();
  }

  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    if (this.drawThread != null) {
      boolean retry = true;
      this.drawing = false;
      // Keeps joining until a join returns without an exception; each attempt waits at most 5
      // seconds.
      while (retry) {
        try {
          this.drawThread.join(5000);
          retry = false;
        } catch (Exception exception) {
        }
      }
      this.drawThread = null;
    }
    // Resets both readiness flags, so after the next surfaceCreated() the thread restarts only
    // after another attach().
    surfaceHolder.getSurface().release();
    this.holder = null;
    this.created = false;
    this.surfaceReady = false;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    // An open overlay receives every touch and the component receives none.
    if (this.overlay != null) {
      overlay.onTouchEvent(event);
    } else if (this.eqSurface != null) {
      eqSurface.onTouch2(event);
    }
    // Always reports the touch as consumed, so the view gets the whole gesture.
    return true;
  }

  public final void setOverlay(SurfacePanel surfacePanel) {
    // Detaches any previous overlay first, then sizes the new one to cover the whole view.
    this.clearOverlay();
    this.overlay = surfacePanel;
    surfacePanel.layout(0.0f, 0.0f, this.getWidth(), this.getHeight());
  }

  public final void clearOverlay() {
    if (this.overlay != null) {
      overlay.onDetach();
      overlay = null;
    }
  }

  private void startDrawThread() {
    // Whichever of surfaceCreated() or attach() completes the pair starts the thread; the null
    // check prevents a second thread.
    if (this.created && this.surfaceReady && this.drawThread == null) {
      this.drawThread = new Thread(this, "Draw thread");
      this.drawing = true;
      this.drawThread.start();
    }
  }

  @Override public void run() {
    // On one device model, matched by its brand, manufacturer and model strings, the thread waits
    // 500 ms before drawing its first frame.
    if (Build.BRAND.equalsIgnoreCase("google") && Build.MANUFACTURER.equalsIgnoreCase("asus") && Build.MODEL.equalsIgnoreCase("Nexus 7")) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException ex) {
      }
    }
    try {
      while (true) {
        // Reads the volatile holder once per frame because surfaceDestroyed() can null it at any
        // time.
        SurfaceHolder frameHolder = this.holder;
        if (!(this.drawing && frameHolder != null)) {
          return;
        }
        long startTime = System.nanoTime();
        // lockCanvas() can return null; that frame is skipped, but the pacing below still applies.
        Canvas canvas = frameHolder.lockCanvas();
        if (canvas != null) {
          canvas.drawARGB(ThemePaints.alpha, ThemePaints.red, ThemePaints.green, ThemePaints.blue);
          if (this.eqSurface != null) {
            try {
              eqSurface.draw(canvas);
              if (overlay != null) {
                overlay.draw(canvas);
              }
            } catch (Exception ignore) {
            }
          }
          frameHolder.unlockCanvasAndPost(canvas);
        }
        // Paces the loop to about 31 ms per frame, e.g. a 10 ms render sleeps 21 ms, and a 40 ms
        // render starts the next frame at once.
        long renderTime = (System.nanoTime() - startTime) / 1000000;
        if (renderTime < 31) {
          try {
            Thread.sleep(31 - renderTime);
          } catch (InterruptedException ignore) {
          }
        }
      }
    } catch (Exception exception) {
    }
  }
}
