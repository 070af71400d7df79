/*
 * Lays out, draws and routes touches for a panel of channel strips, one per bus slot of the mix
 * controller, with an optional row of page strips above them when the meterbridge setting is on.
 * The constructor registers this panel and two helper listeners on the controller's bus, refresh
 * and enabled nodes, and onDetach removes the same three. Each change detaches the fader strips,
 * then refreshStrips reassigns channels and highlight state and reruns layout while the controller
 * is active. onValueChanged rebuilds the send-bus selector's slots from the chosen page group.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.ValueListener;
import app.track.TrackContainer;
import app.core.mixer.data.model.track.bus.Bus;
import app.track.group.ChannelGroup;
import app.core.mixer.data.model.track.bus.BusSelector;
import app.core.mixer.data.model.track.bus.MixController;
import app.slots.SlotFactory;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.pages.PageListSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.List;

/**
 * Bus selection panel: optional page strips on top and one channel strip per bus slot below.
 */
public final class BusSelectSurface extends BaseWidget implements ValueListener, IntValueListener
{
    /**
     * Page strips, one per entry of the mix session, or null when the meterbridge is off; every
     * use checks for null first.
     */
    public final PageListSurface[] strips;
    /**
     * Sized to busCount() once; strips past the current bus size are hidden by refreshStrips
     * rather than removed.
     */
    public final ChannelStripSurface2[] faders;
    public final TrackContainer mixer;
    final MixController busModel;
    private final MixService service;

    /**
     * Attached to the enabled node, where it refreshes on every change.
     */
    private final RefreshListener refreshOnChange = new RefreshListener(this, (byte) 0);
    /**
     * Attached to the refresh node, where it refreshes only while the enabled node holds true.
     */
    private final EnabledRefreshListener enabledRefresh = new EnabledRefreshListener(this, (byte) 0);

    public BusSelectSurface(BaseSurface surface, MixService service)
    {
        super(surface, true, false);

        busModel = service.mixController;
        mixer = service.mixSession;
        this.service = service;

        // Page strips are created only here, so the array is null or full-sized for the panel's
        // whole life.
        if (service.mixConfig.showMeterbridge)
        {
            List<ChannelGroup> buses = service.mixSession.getEntries();
            strips = new PageListSurface[buses.size()];
            for (int i = 0; i < strips.length; i++)
            {
                ChannelGroup bus = buses.get(i);
                strips[i] = new PageListSurface(surface, i, bus.label, bus.values);
            }
        } else
            strips = null;

        // Every fader shares the same config and session; which channel each one shows is decided
        // later in refreshStrips.
        faders = new ChannelStripSurface2[busModel.busCount()];
        for (int i = 0; i < faders.length; i++) faders[i] = new ChannelStripSurface2(surface, service.mixConfig, mixer);

        // Bus node changes reach onChange on this panel itself; the other two nodes go through the
        // helper listeners.
        busModel.busNode.addListener(this, false);
        busModel.refreshNode.addListener(enabledRefresh, false);
        busModel.enabledNode.addListener(refreshOnChange, false);
    }

    @Override public void onDetach()
    {
        if (strips != null)
            for (PageListSurface s : strips) s.onDetach();

        busModel.busNode.removeListener(this);
        busModel.refreshNode.removeListener(enabledRefresh);
        busModel.enabledNode.removeListener(refreshOnChange);

        // Faders are detached after the listeners are removed, so no late change can show them
        // again through refreshStrips.
        updateFaders();
    }

    public final void refreshStrips()
    {
        Bus bus = busModel.getBus();

        if (strips != null)
        {
            // A page is only highlighted while the bus node holds -2
            int selected = (Integer) busModel.busNode.getValue() == -2 ? ((BusSelector) bus).selected : -1;
            // Only strips whose highlight flips are invalidated: moving the selection from page 1
            // to page 3 redraws just strips 1 and 3, and a selection of -1 leaves every strip
            // unhighlighted.
            for (int i = 0; i < strips.length; i++)
            {
                boolean selectedOld = strips[i].highlighted;
                boolean selectedNew = i == selected;
                if (selectedOld != selectedNew)
                {
                    strips[i].highlighted = selectedNew;
                    strips[i].invalidate();
                }
            }
        }

        // The bus may hold fewer channels than there are faders; faders at or past busSize are
        // hidden, the rest show channel i with the selected index mi.
        int busSize = bus.size();
        int mi = busModel.selectedIndex(true);

        for (int i = 0; i < faders.length; i++)
        {
            if (i >= busSize)
                faders[i].setVisible(false);
            else
                faders[i].showChannel(i, bus, mixer, mi, service.pollingThread);
        }

        // While active the column count follows the bus size, so layout is redone; when inactive
        // it uses slotCount and stays as it was.
        if (busModel.isActive()) onLayoutChanged();
    }

    /**
     * Detaches every fader strip; callers follow with refreshStrips, which shows the needed ones
     * again.
     */
    final void updateFaders()
    {
        for (ChannelStripSurface2 fader : faders) fader.onDetach();
    }

    @Override protected final void onLayoutChanged()
    {
        MixController busModel = this.busModel;

        // Active means one column per channel of the current bus; otherwise the controller's fixed
        // slot count.
        int count;
        if (busModel.isActive())
            count = busModel.getBus().size();
        else
            count = busModel.slotCount;

        float gap = Dimens.spacing * 0.8f;

        // Panel width minus count-1 gaps is split evenly, e.g. width 1000, gap 8, count 4 gives
        // (1000 - 24) / 4 = 244 per fader.
        float faderWidth = (width - gap * (count - 1)) / count;

        float x = left, y = top;

        if (strips != null)
        {
            float metaHeight = Dimens.stripHeight;

            // Each page strip takes a tenth of the width, 7% of it gap: with width 1000 strips are
            // 93 wide and start 7, 107, 207 from the left, so ten strips fill the row.
            float meterWidth = this.width / 10.0f;
            float sideGap = meterWidth * 0.07f;
            meterWidth -= sideGap;

            float currentX = x + sideGap;

            PageListSurface[] strips = this.strips;
            int stripCount = strips.length;
            for (int i = 0; i < stripCount; i++)
            {
                strips[i].layout(currentX, y, meterWidth, metaHeight);
                currentX += meterWidth + sideGap;
            }

            x = this.left;
            y += metaHeight + Dimens.gap;
        }

        // Faders get all the height left below the page row, down to the panel's bottom edge.
        float height = this.top + this.height - y;

        int id = 0;
        for (ChannelStripSurface2 fader : this.faders)
        {
            fader.layout(x, y, faderWidth, height);

            // x advances only for the first count faders; any further faders are stacked at the
            // position just past the last column.
            if (id++ < count) x += faderWidth + gap;
        }
    }

    @Override public final void draw(Canvas canvas)
    {
        // Strips are drawn after the faders, so they paint on top of them.
        for (ChannelStripSurface2 fader : this.faders)
            fader.draw(canvas);

        if (this.strips != null)
            for (PageListSurface strip : this.strips)
                strip.draw(canvas);
    }

    @Override public final boolean onTouchEvent(MotionEvent e)
    {
        // Every child gets every event; their results are ignored and the panel always returns
        // false.
        for (ChannelStripSurface2 fader : this.faders)
            fader.onTouchEvent(e);

        if (strips != null)
            for (PageListSurface strip : strips)
                strip.onTouchEvent(e);

        return false;
    }

    @Override public final boolean onDown(float x, float y)
    {
        return false;
    }

    @Override public final void onDrag(float x, float y)
    {

    }

    @Override public final void onUp(float x, float y)
    {

    }

    /**
     * Receives a page index: the send-bus selector records it, and if it names an existing page
     * group its slots are replaced by one slot per value in that group; routing is refreshed even
     * when the index is out of range and the old slots stay.
     */
    @Override public final void onValueChanged(int newValue)
    {
        MixController busModel = service.mixController;
        BusSelector busSelector = busModel.sndBuses;
        List<ChannelGroup> buses = busSelector.mixSession.getEntries();

        busSelector.selected = newValue;
        if (newValue < buses.size())
        {
            busSelector.clearSelection();
            ChannelGroup selected = buses.get(newValue);
            for (int value : selected.values)
            {
                busSelector.addSlot(SlotFactory.createSlot(value, busSelector.mixSession));
            }
        }
        busModel.refreshRouting();
    }

    /**
     * Bus node changed: rebuild the strips, then tick the session scheduler.
     */
    @Override public final void onChange(Object value, Object sender, Object node)
    {
        updateFaders();
        refreshStrips();
        service.mixSession.scheduler.tick();
    }
}
