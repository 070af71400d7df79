/*
 * Draws a horizontal fader, a thin track with a centre mark and a knob bitmap, whose knob follows
 * a Node through the Scale given to bind. onChange moves the knob for values sent by others. A
 * drag changes the 0..1 position in whole scale steps and writes it to the node with this view as
 * sender, so the echo is skipped. onSizeChanged builds the geometry that updateKnob and onDraw
 * use, and a second tap within the double-tap timeout sets the position to scale.getValue().
 */
package com.pelverix.mixingstationlibrary.ui;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.surface.drag.DragTracker;

/**
 * A basic horizontal fader
 */
public class HorizontalFader extends BaseFader implements ValueListener {

    /**
     * Read once per class; the double-tap window is measured from the first touch-down, not from
     * its release.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Formatted text of the current value
     */
    public String valueText;
    /**
     * Id of the pointer driving the fader, or -1 when none is held.
     */
    private int pointerId;
    private float trackLength, marginLeft, marginRight;
    private Bitmap knobBitmap;
    private float knobWidth, knobHeight;
    private float sensitivity = 0.6f;
    private float lastX;
    private RectF knobRect, trackRect;
    private Paint whitePaint, grayPaint, blackPaint, textPaint;
    private RectF handleRect = new RectF();
    private final DragTracker dragTracker;
    private long lastTapTime = 0;
    /**
     * True after a release that may be the first tap of a double tap; a drag of one step or more
     * clears it.
     */
    private boolean tapPending = false;

    public HorizontalFader(Context context) {
        super(context);
        dragTracker = new DragTracker();
        initPaints();
    }

    public HorizontalFader(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragTracker = new DragTracker();
        initPaints();
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Float newValue = (Float) value;
        // Own writes have already set position, so only values from other senders are mapped from
        // node value back to position.
        if (sender != this) {
            position = scale.fromIndex(newValue.floatValue());
            updateKnob();
            postInvalidate();
        }
    }

    private void initPaints() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        textPaint = new Paint();
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setColor(Color.GRAY);
        grayPaint.setStrokeWidth(2f);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(2f);

        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setAntiAlias(true);

        this.knobBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.faderknob_white_horizont);

        pointerId = -1;
        active = false;
    }

    @Override
    public final void bind(String text, Node n, Scale scale) {
        super.bind(text, n, scale);
        // Gain grows with the scale's divisions: 10 divisions give 7, so a drag of one seventh of
        // the track moves the position across the whole 0..1 range.
        this.sensitivity = 0.7f * scale.getDivisions();
    }

    private void updateKnob() {
        // Text comes from the position, not the node value; before the first onSizeChanged
        // knobRect is null and only the text changes.
        this.valueText = this.scale.formatValue(this.position);

        if(knobRect != null) {
            //Update the position of the knob in relation to its value
            this.knobRect.left = (trackLength * this.position) + marginLeft;
            this.knobRect.right = knobRect.left + knobWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        if (wMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (wMode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        float interceptToMid = h * 0.5f; //Position of the contents mid point from top to bottom

        //Prepare knob rect
        knobHeight = h * 0.9f;
        // The knob fills 90% of the height and is 1.7 times as wide: h 100 gives 90 by 153 pixels.
        knobWidth = knobHeight * 1.7f;

        marginLeft = 25;
        marginRight = 25;

        knobRect = new RectF(0, interceptToMid - (knobHeight * 0.5f), 0.5f, interceptToMid + (knobHeight * 0.5f));
        // Taking out the knob width and both margins keeps the knob inside them: w 600 and
        // knobWidth 153 give 397, so at position 1 the knob spans 422 to 575.
        trackLength = w - knobWidth - marginLeft - marginRight;

        //Prepare track rect
        trackRect = new RectF(knobWidth * 0.5f, interceptToMid - (h * 0.04f), w - knobWidth * 0.6f, interceptToMid + (h * 0.04f));

        // With equal margins, knobWidth/2 + trackLength/2 + marginLeft reduces to w/2, so the
        // 2-pixel mark sits in the middle of the view.
        float handleCenter = knobWidth * 0.5f + trackLength * 0.5f;

        float handleWidth = 2; //The width of the handle (the center part of the fader)
        handleRect.set(handleCenter - 1f + marginLeft, interceptToMid - (knobHeight * 0.4f), handleCenter + handleWidth - 1f + marginLeft, interceptToMid + (knobHeight * 0.4f));
        updateKnob();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(trackRect, blackPaint);
        canvas.drawRect(handleRect, whitePaint);

        if (knobBitmap != null) {
            canvas.drawBitmap(knobBitmap, null, knobRect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(pointerId == -1) {
            //No pointer
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                //Grab this pointer
                pointerId = event.getPointerId(event.getActionIndex());
                lastX = event.getX();
                active = true;
                //Handle double tap gesture
                if(lastTapTime == 0 || System.currentTimeMillis() - lastTapTime > doubleTapTimeout) {
                    // Opens a new window when none is open or the last one has expired; a down
                    // inside the window keeps tapPending from the first tap.
                    lastTapTime = System.currentTimeMillis();
                    tapPending = false;
                }
                // Each press starts a fresh tracker, so no movement counts until
                // dragTracker.started turns true.
                dragTracker.reset();
                invalidate();
                return true;
            }
        } else {
            //Handle pointer
            if(pointerId == event.getPointerId(event.getActionIndex())) {
                //This is our pointer
                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    //Check for tap
                    if(!tapPending) {
                        // First release; a further press and release inside the window resets the
                        // fader.
                        tapPending = true;
                    } else {
                        //A double tap occured -> reset the fader to the default value
                        position = scale.getValue();
                        lastTapTime = 0;
                    }

                    //Pointer has been released
                    pointerId = -1;
                    active = false;

                    setValueInternal(this.position);
                    return true;
                }

                if(!dragTracker.started) {
                    dragTracker.update(event.getX(), event.getY());
                }
                if(!dragTracker.started) {
                    return true;
                }

                //Move
                float x = event.getX() + dragTracker.deltaX;

                // Pixel travel becomes a position change: 40 pixels on a 400-pixel track with
                // sensitivity 0.7 give 0.07.
                delta = x-lastX;
                delta /= trackLength;
                delta *= sensitivity;

                // Smaller moves are ignored and lastX is kept, so slow drags add up until they
                // reach a step.
                if(Math.abs(delta) >= scale.step) {
                    tapPending = false;
                    // The sum is snapped to the scale's steps here and clamped to 0..1 in
                    // setPosition.
                    setValueInternal(scale.snapToStep(this.position + delta));
                    lastX = x;
                }
            }
        }
        return false;
    }

    protected void setValueInternal(float pos) {
        super.setPosition(pos, this);
        updateKnob();
        invalidate();
    }

}
