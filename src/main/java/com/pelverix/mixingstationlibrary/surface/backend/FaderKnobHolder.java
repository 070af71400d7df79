/*
 * Decodes the fader knob image from app resources into a bitmap once, when the holder is
 * constructed.
 */
package com.pelverix.mixingstationlibrary.surface.backend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelverix.mixingstationlibrary.DrawableIds;

public final class FaderKnobHolder {
  public final Bitmap bitmap;

  public FaderKnobHolder(Context context) {
    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.faderknob_white);
  }
}
