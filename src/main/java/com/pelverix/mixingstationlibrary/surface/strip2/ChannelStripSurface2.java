/*
 * Builds one mixer channel strip from child widgets, binds them to a channel's model nodes, stacks
 * them vertically, draws them and passes touches to them. The constructor creates the controls
 * that are always present and adds optional ones according to the settings and the access lock.
 * showChannel must run before the strip shows anything: it picks the track from the bank slot and
 * binds every child, and it leaves the strip hidden when the slot has no device or the meter
 * lookup has no first port. onLayoutChanged places the children from top to bottom, draw paints
 * the children list in insertion order, onDetach releases every child that was created, and
 * onIndex clears solo when the solo toggle is released.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.MuteSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.ScaleFaderSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LabelSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.SliderSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.ButtonSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.meter.VerticalMeter;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import app.bank.ChannelBank;
import app.graph.leaf.IntNode;
import app.model.BaseNode;
import app.model.ValueHolder;
import app.track.TrackRef;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.mixer.mix.MixChannel;
import app.mixer.node.PortTriple;
import app.scale.Scale;
import app.slots.Slot;
import app.timer.TimerThread;
import app.settings.AppSettings;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all controls and metering of a single channel
 */
public final class ChannelStripSurface2 extends BaseWidget implements IndexListener {

    public final MuteSurface insertPanel;
    public final LabelSurface levelFader;
    public final ScaleFaderSurface mainSection;
    private final LevelMeterSurface auxKnobA;
    private final LevelMeterSurface auxKnobB;
    private final VerticalMeter sendLevelA;
    private final VerticalMeter sendLevelB;
    /**
     * Widgets that draw paints, in the order they were added. Optional widgets are added only when
     * their setting enables them, so the list holds only constructed widgets.
     */
    private final List children = new ArrayList();
    /**
     * These four stay null unless the settings enable them in the constructor, so every use below
     * checks for null first.
     */
    public ButtonSurface eqPanel;
    public SliderSurface panControl;
    /**
     * Assigned by showChannel; onIndex reads it to clear solo.
     */
    private TrackContainer container;
    private ColoredToggleSurface stereoPanel;
    private PreampControlPanel dynamicsPanel;
    /**
     * A copy of the shared teal paint, so turning it into a stroke in the constructor leaves the
     * theme paint unchanged.
     */
    private Paint borderPaint = new Paint(ThemePaints.tealPaint);
    /**
     * Strip bounds inset by the stroke width on each side, so the outline drawn for a hidden strip
     * stays inside the strip.
     */
    private RectF bounds8 = new RectF();
    /**
     * When true, draw paints a silver rectangle over the visible children.
     */
    public boolean highlighted = false;
    /**
     * Only draws a border while the strip is hidden; setVisible resets it on every call.
     */
    public boolean outlined = false;

    public ChannelStripSurface2(BaseSurface surface, AppSettings settings, TrackContainer mixerState) {
        super(surface, true, false);

        mainSection = new ScaleFaderSurface(surface);
        insertPanel = new MuteSurface(surface);
        levelFader = new LabelSurface(surface);
        auxKnobA = new LevelMeterSurface(surface, mixerState);
        auxKnobB = new LevelMeterSurface(surface, mixerState);
        sendLevelA = new VerticalMeter(surface, mixerState.clips.tickSetB);
        sendLevelB = new VerticalMeter(surface, mixerState.clips.tickSetC);

        // Setup border paint
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Dimens.strokeWidth);

        // Setup layout
        children.add(insertPanel);
        children.add(levelFader);
        children.add(auxKnobA);
        children.add(auxKnobB);
        children.add(mainSection);

        // Both gain-reduction meters are always created, bound, laid out and detached, but draw
        // only paints them when their setting adds them to children.
        if (settings.showGRDynMeter) {
            children.add(sendLevelA);
        }

        if (settings.showGRGateMeter) {
            children.add(sendLevelB);
        }

        // With access locked the solo toggle is never created. Otherwise this strip is its release
        // listener, so a release reaches onIndex.
        if (!settings.access.locked && settings.showSolo) {
            stereoPanel = new ColoredToggleSurface(surface, surface.theme.getPalette(),
                    ThemePaints.goldPaint,
                    ThemePaints.brownPaint2);
            stereoPanel.releaseListener = this;
            children.add(stereoPanel);
        }

        if (settings.showPan) {
            panControl = new SliderSurface(surface);
            children.add(panControl);
        }

        if (!settings.access.locked && settings.showChannelStatusBar) {
            dynamicsPanel = new PreampControlPanel(surface);
            children.add(dynamicsPanel);
        }

        if (!settings.access.locked && settings.showPEQ) {
            eqPanel = new ButtonSurface(surface);
            children.add(eqPanel);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Because outlined is cleared on every visibility change, the border only comes back if a
        // caller sets it again afterwards.
        this.outlined = false;
        super.setVisible(visible);
    }

    /**
     * instant is the inverse of the options' sync flag and is passed to each bind and addListener
     * call. When sync is on (instant false), the touched models get update() calls after binding.
     * channelIndex is a position in the bank's slot list, and the slot's rank becomes the index
     * handed to the header, pan and EQ controls.
     */
    public void showChannel(int channelIndex, ChannelBank bank, TrackContainer mixerState, int meterIndex, TimerThread timer) {
        boolean instant = !mixerState.options.sync;
        this.container = mixerState;
        Slot slot = (Slot) bank.getSlots().get(channelIndex);
        Track channel = slot.device;
        int defaultIndex = slot.rank;
        // An empty slot hides the strip and returns before any binding, so the children keep
        // whatever they were bound to before.
        if (channel == null) {
            visible = false;
            return;
        }

        // Setup controls
        levelFader.labelSource = channel.source.control;
        levelFader.labelSource.addListener(levelFader, instant);
        BaseNode node = channel.source.outputPort;
        levelFader.labelOptions = mixerState.options.colors;
        levelFader.valueSource = node;
        levelFader.valueSource.addListener(levelFader.valueView, instant);
        // Seeds the value view from the port's current value straight away; the cast requires that
        // port to hold an Integer.
        levelFader.valueView.setValue((Integer) levelFader.valueSource.getValue());
        levelFader.channelIndex = defaultIndex;
        if (panControl != null) {
            panControl.position = defaultIndex;
        }
        if (stereoPanel != null) {
            stereoPanel.attachSource(channel.slotConf, true);
        }
        if (eqPanel != null) {
            eqPanel.setButton(channel.effects, channel.peak, mixerState.clips, instant);
            eqPanel.clickValue = defaultIndex;
        }

        auxKnobA.bindModel(channel.meters);
        auxKnobB.bindModel(channel.auxA);
        if (channel.panner != null) {
            sendLevelA.setSource(channel.panner.meterLevel);
        } else {
            sendLevelA.setSource((ValueHolder) null);
        }
        if (channel.fader != null) {
            sendLevelB.setSource(channel.fader.meterLevel);
        } else {
            sendLevelB.setSource((ValueHolder) null);
        }
        // The dynamics panel is bound only when the container has refs. Buttons 1, 2 and 3 follow
        // fader on, effects enabled and panner on, and a missing model hides its button instead of
        // binding it.
        if (dynamicsPanel != null && mixerState.refs != null) {
            PreampControlPanel panel = dynamicsPanel;
            panel.source = mixerState.getRoute(channel);
            panel.source.addListener(panel, true);
            // Applies the current route right away; the listener registered above handles later
            // changes.
            panel.applyInput((TrackRef) panel.source.getValue());
            if (channel.fader != null) {
                panel.buttons[1].bind(channel.fader.on, instant);
                if (!instant) {
                    channel.fader.update();
                }
            } else {
                panel.buttons[1].setVisible(false);
            }
            if (channel.effects != null) {
                panel.buttons[2].bind(channel.effects.enabled, true);
            } else {
                panel.buttons[2].setVisible(false);
            }
            if (channel.panner != null) {
                panel.buttons[3].bind(channel.panner.on, instant);
                if (!instant) {
                    channel.panner.update();
                }
            } else {
                panel.buttons[3].setVisible(false);
            }
        }

        // Setup data model
        PortTriple port = mixerState.getMeter(channel, meterIndex);
        if (port.first == null) {
            visible = false;
            return;
        }

        // For a MixChannel the main fader follows the mix gate's fader and keeps a reference to
        // the mix. Every other track binds the triple's first port instead.
        if (channel instanceof MixChannel) {
            ScaleFaderSurface fader = mainSection;
            MixChannel mix = (MixChannel) channel;
            Scale scale = mixerState.clips.coordScale;
            fader.bind(mix.gate.fader, scale);
            fader.mixChannel = mix;
        } else {
            mainSection.bind(port.first, mixerState.clips.coordScale, instant);
        }
        // The limiter's mute state is attached to the mute button only when meterIndex is -1.
        // Every other case binds just the second port.
        if (channel.limiter != null && meterIndex == -1) {
            insertPanel.attachSource(port.second, channel.limiter.muteState, timer, instant);
        } else {
            insertPanel.attachSource(port.second);
        }
        if (panControl != null) {
            panControl.bind(port.third, mixerState.clips.ratioScale, true);
        }

        // Final refresh of the gate and source models when sync is on; visible is set only after
        // all binding succeeded.
        if (!instant) {
            channel.gate.update();
            channel.source.update();
        }
        visible = true;
    }

    @Override
    public void onDetach() {
        levelFader.onDetach();
        insertPanel.onDetach();
        mainSection.onDetach();
        auxKnobA.onDetach();
        auxKnobB.onDetach();
        sendLevelA.onDetach();
        sendLevelB.onDetach();
        if (eqPanel != null) {
            eqPanel.onDetach();
        }
        if (panControl != null) {
            panControl.onDetach();
        }
        if (stereoPanel != null) {
            stereoPanel.onDetach();
        }
        if (dynamicsPanel != null) {
            dynamicsPanel.onDetach();
        }
    }

    @Override
    protected void onLayoutChanged() {
        float border = Dimens.strokeWidth;
        float padding = Dimens.padding;
        float y;

        // Inset by the stroke width so the stroked outline stays inside the strip's bounds.
        bounds8.left = left + border;
        bounds8.right = left + width - border;
        bounds8.top = top + border;
        bounds8.bottom = top + height - border;

        y = top + padding;

        if (dynamicsPanel != null) {
            dynamicsPanel.layout(left + border, y, width - border, Dimens.preampHeight);
            y += dynamicsPanel.height;
        }

        levelFader.layout(left, y, width, Dimens.headerHeight);
        y += Dimens.headerHeight + padding;

        if (eqPanel != null) {
            eqPanel.layout(left, y, width, Dimens.itemHeight * 0.6f);
            y += eqPanel.height;
        }

        if (panControl != null) {
            panControl.layout(left + padding, y, width - padding * 2, Dimens.panHeight);
            y += Dimens.panHeight + padding;
        }

        if (stereoPanel != null) {
            stereoPanel.layout(left, y, width, Dimens.buttonHeight);
            y += Dimens.buttonHeight + padding;
        }

        insertPanel.layout(left, y, width, Dimens.buttonHeight);
        y += Dimens.buttonHeight + padding;

        // Height left below the mute button; the main fader takes all of it.
        float remain = top + height - y;
        float mainWidth = width * 0.7F;
        float meterWidth = width * 0.1F;
        float partHeight = remain - padding;
        // For width 100: main 70, each meter column 10, used 90, free 10, spaceRemain 2, total 94,
        // so x starts at left + 3. The fader ends at 73, the knobs take 73–83, sendLevelB takes
        // 85–90 and sendLevelA takes 92–97.
        float usedWidth = mainWidth + meterWidth * 2;
        float freeWidth = width - usedWidth;
        float spaceRemain = freeWidth * 0.2F;
        float totalWidth = usedWidth + spaceRemain * 2;
        float x = left + width * 0.5F - totalWidth * 0.5F;

        mainSection.layout(x, y, mainWidth, remain);

        x += mainWidth;
        // The meters start one padding lower and partHeight is one padding shorter, so their
        // bottoms line up with the fader's bottom.
        y += padding;

        {
            // A temporary layout, rebuilt on every layout pass, that puts the two level meters
            // side by side inside one meter column.
            LinearLayout panel = new HorizontalLayout(2, Dimens.padding);

            panel.alignMode = 1;
            panel.spacing = 0;
            panel.addItem(auxKnobA);
            panel.addItem(auxKnobB);
            panel.relayout();
            panel.layout(x, y, meterWidth, partHeight);

        }

        x += meterWidth + spaceRemain;
        // The two gain-reduction meters get half a column each, at 26% and 30% of the meter
        // height.
        sendLevelB.layout(x, y, meterWidth * 0.5F, partHeight * 0.26F);

        x += sendLevelB.width + spaceRemain;
        sendLevelA.layout(x, y, meterWidth * 0.5F, partHeight * 0.3F);

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(bounds, ThemePaints.grayPaint);
        if (visible) {
            for (Object w : children) {
                BaseWidget widget = (BaseWidget) w;
                widget.draw(canvas);
            }

            if (highlighted) {
                canvas.drawRect(bounds, ThemePaints.silverPaint);
            }
        } else if (outlined) {
            canvas.drawRect(bounds8, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!visible) {
            return false;
        }

        mainSection.onTouchEvent(event);
        levelFader.onTouchEvent(event);
        insertPanel.onTouchEvent(event);
        if (stereoPanel != null) {
            stereoPanel.onTouchEvent(event);
        }
        if (panControl != null) {
            panControl.onTouchEvent(event);
        }
        if (eqPanel != null) {
            eqPanel.onTouchEvent(event);
        }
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

    @Override
    public void onIndex(int index) {
        this.container.clearSolo();
    }
}
