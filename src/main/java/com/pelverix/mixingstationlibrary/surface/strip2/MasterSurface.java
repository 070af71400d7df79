/*
 * Builds the control column for one selected track: pan slider, mute button, LR and M state
 * labels, main fader and two level meters. The constructor creates every widget and reads
 * fine-control mode from the action state once. setChannel binds the widgets to a track and
 * remembers it for the pan dialog listener. onLayoutChanged stacks pan, mute and labels at the top
 * and splits the height below between the fader and the meters.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.MuteSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.ScaleFaderSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.SliderSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.StateLabel;

import app.track.TrackContainer;
import app.track.slot.Track;
import app.timer.TimerThread;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.LinearLayout;

/**
 * Controls for the current channel
 */
public final class MasterSurface extends BaseWidget {

    /**
     * Package-visible so PanDialogListener can read the ratio scale from it.
     */
    final TrackContainer mixerState;
    private ScaleFaderSurface panSection;
    private LevelMeterSurface sendKnobA;
    private LevelMeterSurface sendKnobB;

    private MuteSurface fader;
    private StateLabel mLabel;
    private SliderSurface panControl;
    private StateLabel lrLabel;

    /**
     * Track last passed to setChannel; PanDialogListener opens no dialog while it is null.
     */
    Track currentChannel;


    public MasterSurface(BaseSurface surface, TrackContainer state, ActionState actions) {
        super(surface, true, false);
        mixerState = state;

        panSection = new ScaleFaderSurface(surface);
        // Fine control is read only here, so later changes to the bypassed value are not followed.
        panSection.setFineControl(((Boolean) actions.bypassed.getValue()).booleanValue());

        sendKnobA = new LevelMeterSurface(surface, state);
        sendKnobB = new LevelMeterSurface(surface, state);
        fader = new MuteSurface(surface);
        lrLabel = new StateLabel(surface, "LR");
        mLabel = new StateLabel(surface, "M");
        panControl = new SliderSurface(surface);
        // Any pan value change opens a pan dialog through the listener.
        panControl.changeListener = new PanDialogListener(this);
    }

    /**
     * The mute button also follows the limiter's mute state when the track has a limiter. Pan, LR
     * and M are bound only when the gate has a pan node and are hidden otherwise. When sync is on
     * (instant false), the gate is refreshed after binding.
     */
    public void setChannel(Track channel, TrackContainer state, TimerThread timer) {
        this.currentChannel = channel;
        boolean instant = !state.options.sync;
        if (channel.limiter != null) {
            fader.attachSource(channel.gate.on, channel.limiter.muteState, timer, instant);
        } else {
            fader.attachSource(channel.gate.on, instant);
        }
        panSection.bind(channel.gate.fader, state.clips.coordScale, instant);
        if (channel.gate.pan != null) {
            panControl.bind(channel.gate.pan, state.clips.ratioScale, instant);
            lrLabel.bind(channel.gate.stereo, instant);
            mLabel.bind(channel.gate.mono, instant);
        } else {
            panControl.setVisible(false);
            lrLabel.setVisible(false);
            mLabel.setVisible(false);
        }
        if (!instant) {
            channel.gate.update();
        }
        sendKnobA.bindModel(channel.meters);
        sendKnobB.bindModel(channel.auxA);
    }

    @Override
    public void onDetach() {
        fader.onDetach();
        panSection.onDetach();
        sendKnobA.onDetach();
        sendKnobB.onDetach();
        panControl.onDetach();
        fader.onDetach();
        mLabel.onDetach();
        lrLabel.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        float padding = Dimens.padding;
        // For width 100 further down: sends 10, main 70, total 80, so the fader starts at left +
        // 10.
        float x = this.left;
        float y;

        /* Panner */
        y = top + 2 * padding;
        panControl.layout(x + padding, y, width - 2 * padding, Dimens.panHeight);
        y += Dimens.panHeight + padding;
        fader.layout(x, y, width, Dimens.buttonHeight);
        y += Dimens.buttonHeight + padding;
        lrLabel.layout(x + padding, y, Dimens.labelWidth, Dimens.labelHeight);
        mLabel.layout(x + width - Dimens.labelWidth - padding, y, Dimens.labelWidth, Dimens.labelHeight);
        y += Dimens.labelHeight;

        float sendsWidth = width * 0.1F;
        float mainWidth = width * 0.7F;
        float totalWidth = mainWidth + sendsWidth;
        x = left + width * 0.5F - totalWidth * 0.5F;

        // Uses the heights that the layouts above have just set, so they must run first. The four
        // paddings match the ones used in the top stack, so the fader ends exactly at the bottom
        // of the widget.
        float faderHeight = height - fader.height - panControl.height - lrLabel.height - 4 * padding;

        panSection.layout(x, y, width * 0.7F, faderHeight);

        x += panSection.width + padding;
        // The meters start one padding lower and are two paddings shorter than the fader.
        y += padding;

        LinearLayout panel = new HorizontalLayout(2, Dimens.padding);

        panel.alignMode = 1;
        panel.spacing = 0;
        panel.addItem(sendKnobA);
        panel.addItem(sendKnobB);
        panel.relayout();
        panel.layout(x, y, sendsWidth, faderHeight - 2 * padding);

    }

    @Override
    public void draw(Canvas canvas) {
        if (visible) {
            canvas.drawRect(bounds, ThemePaints.grayPaint);

            lrLabel.draw(canvas);
            mLabel.draw(canvas);

            sendKnobA.draw(canvas);
            sendKnobB.draw(canvas);

            panSection.draw(canvas);
            fader.draw(canvas);
            panControl.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!visible) {
            return false;
        }
        panSection.onTouchEvent(event);
        fader.onTouchEvent(event);
        panControl.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(float x, float y) {
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

}
