/*
 * A touchable label that turns a command string into a SurfaceAction and forwards touch events to
 * it. setCommand chooses candidate actions by the first character ('P' effects view, 'X' timed
 * value then toggle, 'O' mute, 'S' scene recall). It keeps the first candidate whose bindAddress
 * succeeds; otherwise it shows "Unassigned" or "Not supported". As a ValueListener, a node holding
 * a command string rebinds it through onChange. As a Runnable, it is the body of the blink thread
 * that TimedValueAction starts. onDetach stops blinking, releases the action and clears the
 * listeners of this button's group entry.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.model.ValueListener;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * A button which can be pressed.<br>
 * The command it receives selects a {@link SurfaceAction}, which handles the presses.
 * A second label is drawn above the main label.
 */
public final class SurfaceButton extends LabelSurface implements ValueListener, Runnable {


    //Right side texts
    protected float textX2, textY2;
    /**
     * Index of this button's entry in the session groups, cleared on detach
     */
    public int stateIndex;

    /**
     * The mix service this UI is attached to
     */
    public MixService mixService;
    /**
     * Second text, drawn above the label
     */
    public String label2 = "";
    /**
     * Full blink cycle in milliseconds; run only loops while it is above 60.
     */
    public int blinkPeriod = 0;
    /**
     * Thread and flag are shared between run, stopBlink and TimedValueAction, which creates the
     * thread and sets the flag.
     */
    Thread blinkThread;
    boolean blinking = false;
    protected SurfaceActivity activity;
    /**
     * Null when nothing is bound; every touch handler skips a null action.
     */
    private SurfaceAction action;
    /**
     * Command currently bound, {@code null} if none was set yet
     */
    private String currentCommand = null;

    public SurfaceButton(BaseSurface parent, SurfaceActivity activity, String title) {
        super(parent, title);

        this.activity = activity;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        setCommand((String) value);
    }

    @Override
    public final void onDetach() {
        stopBlink();
        if (action != null) {
            action.release();
        }
        // Clearing the remembered command makes the next setCommand rebind even if the string is
        // unchanged.
        currentCommand = null;
        // mixService must be set before detach; stateIndex picks the group entry whose listeners
        // are cleared.
        TrackContainer session = mixService.mixSession;
        session.groups.tracks[stateIndex].clearListeners();
    }

    /**
     * Stop the blink thread and reset the label color.
     */
    public final void stopBlink() {
        if (blinkThread != null) {
            // Clearing the flag ends the loop at its next check, and interrupt wakes a sleeping
            // thread. Nulling the field lets the next value change start a new thread.
            blinking = false;
            blinkThread.interrupt();
            blinkThread = null;
        }
        // Runs even when no thread exists, so the label always ends unlit.
        setActive(false);
    }

    /**
     * A command represents a function and it's index.<br>
     * The first character selects the kind of action.
     *
     * @param searchedFor The command to bind
     */
    public final void setCommand(String searchedFor) {
        // Repeating the same non-null command does nothing; null is always processed.
        if (searchedFor != null && searchedFor.equals(currentCommand)) {
            return;
        }
        currentCommand = searchedFor;
        // The old action is released first, so it stops listening before a new one binds.
        if (action != null) {
            action.release();
        }
        // null, the empty string and "-" all count as unassigned.
        boolean assigned = searchedFor != null && !searchedFor.equals("") && !searchedFor.equals("-");
        char type;
        if (!assigned) {
            type = ' ';
        } else {
            type = searchedFor.charAt(0);
        }
        if (type == 'P') {
            action = new FxViewAction();
            if (action.bindAddress(this, mixService, searchedFor)) {
                return;
            }
        } else if (type == 'X') {
            // TimedValueAction only accepts integer-only configs. Otherwise ToggleAction is tried,
            // which needs exactly two labels.
            action = new TimedValueAction();
            if (action.bindAddress(this, mixService, searchedFor)) {
                return;
            }
            action = new ToggleAction();
            if (action.bindAddress(this, mixService, searchedFor)) {
                return;
            }
        } else if (type == 'O') {
            action = new MuteAction();
            if (action.bindAddress(this, mixService, searchedFor)) {
                return;
            }
        } else if (type == 'S') {
            action = new LoadSceneAction();
            if (action.bindAddress(this, mixService, searchedFor)) {
                return;
            }
        }
        // Reached when the type is unknown or every candidate failed to bind.
        action = null;
        if (!assigned) {
            stopBlink();
            label2 = "";
            setLabel("Unassigned");
        } else {
            stopBlink();
            label2 = "";
            setLabel("Not supported");
        }

    }

    public final boolean isInside(float x, float y) {
        // x and y are relative to the button, so they are shifted by left and top before testing
        // bounds.
        return bounds.contains(left + x, top + y);
    }

    @Override
    public final void layoutText(float parentWidth, float parentHeight, float leftMargin, float topMargin, int textWidth) {
        super.layoutText(parentWidth, parentHeight, leftMargin, topMargin, textWidth);
        // The main label sits on the bottom line, while label2 is centred across the top, 1.1 text
        // sizes down.
        textY = top + height - textPaint.getTextSize();
        Rect bounds = new Rect();
        textPaint.getTextBounds(label2, 0, label2.length(), bounds);
        // For example, width 200, parentWidth 180 and leftMargin 10 give spaceL 30; a 40 px wide
        // label2 then starts at 30 + 90 - 20 = 100.
        float spaceL = width - parentWidth + leftMargin;
        textX2 = spaceL + 0.5f * parentWidth - bounds.width() * 0.5f;
        textY2 = top + textPaint.getTextSize() * 1.1f;
    }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);
        c.drawText(label2, textX2, textY2, textPaint);
    }

    @Override
    public final boolean onDown(float x, float y) {
        if (action != null) {
            // The action's own return value is ignored, and the button always claims the touch.
            action.onPress();
        }
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
        if (action != null) {
            action.onDrag(x, y);
        }
    }

    @Override
    public final void onUp(float x, float y) {
        if (action != null) {
            action.onRelease(x, y);
        }
    }

    @Override
    public final void run() {
        // Each cycle lights for 60 ms and stays dark for the rest. For example, a period of 500
        // gives 60 ms on and 440 ms off. The loop exits when blinking is cleared or the thread is
        // interrupted.
        while (blinking && blinkPeriod > 60) {
            setActive(true);

            try {
                Thread.sleep(60);
                setActive(false);
                Thread.sleep(Math.max(0, blinkPeriod - 60));
            } catch (InterruptedException e) {
                setActive(false);
                break;
            }
        }
    }
}
