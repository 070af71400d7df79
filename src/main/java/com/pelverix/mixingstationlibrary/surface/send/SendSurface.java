/*
 * Shows a row or column of send controls: a fine toggle, a mute-enable toggle, a sends-on-fader
 * toggle with a track dropdown (both hidden when access settings forbid them), a master toggle and
 * buttons built from custom button 0. The master toggle mirrors whether the controller's bus node
 * is -1 and, when clicked, swaps the node between -1 and the last other value. A Boolean passed to
 * onChange shows or hides the master toggle and sets the dropdown's active state, and
 * SendSurfaceListener triggers updateNames to refill the dropdown with track names.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.ValueListener;
import app.graph.leaf.EqualsNode;
import app.track.TrackContainer;
import app.core.mixer.data.model.track.bus.MixController;
import app.track.slot.Track;
import app.settings.AppSettings;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonAction;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.NotifyingToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

import java.util.List;

public final class SendSurface extends BaseWidget implements ValueListener, IntValueListener
{

    public final TrackContainer mixModel;

    /**
     * 2 stacks the controls vertically; any other value lays them out in a row.
     */
    private final int layoutMode;

    public final MixController busModel;

    public final ToggleSurface sndFader;

    /**
     * Calls updateNames on change; onDetach removes it from the first 23 tracks' source controls.
     */
    public final SendSurfaceListener sendListener = new SendSurfaceListener(this, (byte) 0);

    private final ToggleSurface masterFader;
    /**
     * Bus node value saved before the master was selected; it starts at 0, so a restore before any
     * save selects 0.
     */
    private int savedSelection = 0;

    public final ToggleSurface fineFader = new ToggleSurface(surface, "Fine");

    public final ColoredToggleSurface muteEnableButton = new ColoredToggleSurface(surface, "Mute Enable", ThemePaints.redPaint2, ThemePaints.maroonPaint);

    public final DropdownSelectorView labelPanel = new DropdownSelectorView(surface);
    private BaseWidget[] children = new BaseWidget[0];

    public SendSurface(BaseSurface surface, MixService service, int layoutMode)
    {
        super(surface, true, false);

        this.busModel = service.mixController;
        this.mixModel = service.mixSession;
        this.layoutMode = layoutMode;

        AppSettings config = service.mixConfig;

        // The notifying variant also gets the polling thread; otherwise a plain toggle is used.
        if (config.flashingSendsOnFader)
            sndFader = new NotifyingToggleSurface(surface, "Snd->Fader", service.pollingThread);
        else sndFader = new ToggleSurface(surface, "Snd->Fader");

        if (!config.access.showSendsOnFaderButton)
        {
            sndFader.setVisible(false);
            labelPanel.setVisible(false);
        }

        // Starts disabled and labelled with the master bus name; clicks reach onValueChanged
        // through clickListener.
        masterFader = new ToggleSurface(surface, busModel.masterBus.name);
        masterFader.clickListener = this;
        masterFader.disabled = true;
        // The bus node value -1 selects the master
        masterFader.attachState(new EqualsNode(busModel.busNode, -1), true, true);

        ButtonAction actionList = service.customButtonLoader.getButton(0);
        // Stays empty when custom button 0 does not exist.
        children = new BaseWidget[0];
        if (actionList != null)
        {
            List<MixAction> childDescriptors = actionList.getAll();
            // One child per action of that button, in order, each view created by the action
            // itself.
            children = new ToggleSurface[childDescriptors.size()];

            for (int i = 0; i < children.length; i++)
                children[i] = childDescriptors.get(i).createView(surface);
        }
    }

    @Override public void onDetach()
    {
        Track[] sources = mixModel.getTracks();
        // The loop covers exactly 23 tracks, so getTracks must return at least that many.
        for (int i = 0; i < 23; i++)
            sources[i].source.control.removeListener(sendListener);

        busModel.enabledNode.removeListener(this);

        sndFader.onDetach();
        labelPanel.onDetach();
        muteEnableButton.onDetach();
        fineFader.onDetach();
        masterFader.onDetach();

        for (BaseWidget widget : this.children)
        {
            widget.onDetach();
        }
    }

    @Override protected final void onLayoutChanged()
    {
        float x = this.left;
        float y = this.top;

        float w = Dimens.controlWidth;
        float h = Dimens.controlHeight;
        float gap = Dimens.gap;

        // Both forms keep one order: fine, mute enable, the two optional controls only when
        // visible, master, then the custom buttons; master always takes a slot even while hidden.
        if (layoutMode == 2)
        {
            this.fineFader.layout(x, y, w, h);
            y += h + gap;
            this.muteEnableButton.layout(x, y, w, h);
            y += h + gap;

            if (sndFader.visible)
            {
                sndFader.layout(x, y, w, h);
                y += h + gap;
            }

            if (labelPanel.visible)
            {
                labelPanel.layout(x, y, w, h);
                y += h + gap;
            }

            this.masterFader.layout(x, y, w, h);
            y += h + gap;

            for (BaseWidget widget : this.children)
            {
                widget.layout(x, y, w, h);
                y += h + gap;
            }
        } else
        {
            this.fineFader.layout(x, y, w, h);
            x += w + gap;
            this.muteEnableButton.layout(x, y, w, h);
            x += w + gap;

            if (sndFader.visible)
            {
                sndFader.layout(x, y, w, h);
                x += w + gap;
            }

            if (labelPanel.visible)
            {
                labelPanel.layout(x, y, w, h);
                x += w + gap;
            }

            this.masterFader.layout(x, y, w, h);
            x += w + gap;

            for (BaseWidget widget : this.children)
            {
                widget.layout(x, y, w, h);
                x += w + gap;
            }
        }
    }

    @Override public final void draw(Canvas canvas)
    {
        this.masterFader.draw(canvas);
        this.sndFader.draw(canvas);
        this.labelPanel.draw(canvas);
        this.muteEnableButton.draw(canvas);
        this.fineFader.draw(canvas);

        for (BaseWidget widget : this.children) widget.draw(canvas);
    }

    @Override public final boolean onTouchEvent(MotionEvent e)
    {
        this.masterFader.onTouchEvent(e);
        this.sndFader.onTouchEvent(e);
        this.labelPanel.onTouchEvent(e);
        this.muteEnableButton.onTouchEvent(e);
        this.fineFader.onTouchEvent(e);

        for (BaseWidget widget : this.children) widget.onTouchEvent(e);

        // Always claims the event, unlike the other send panels in this package.
        return true;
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
     * Replaces the dropdown items with the session's current track names.
     */
    public final void updateNames()
    {
        String[] trackNames = mixModel.trackNames();
        labelPanel.setItems(trackNames);
    }

    @Override public final void onValueChanged(int newValue)
    {
        // Toggles between the master (-1) and the last other selection
        if ((Integer) busModel.busNode.getValue() == -1)
            busModel.busNode.setValue(savedSelection, this);
        else
        {
            // With the node at 4, a click saves 4 and selects -1; the next click restores 4.
            savedSelection = (Integer) busModel.busNode.getValue();
            busModel.busNode.setValue(-1, this);
        }
    }

    @Override public final void onChange(Object value, Object sender, Object node)
    {
        // value must be a Boolean; it is passed straight to applyMute.
        applyMute((Boolean) value);
    }

    /**
     * true shows the master toggle and activates the dropdown; false hides the toggle and, if the
     * master was selected, returns the bus node to savedSelection so the hidden master is no
     * longer chosen.
     */
    public final void applyMute(Boolean muted)
    {
        masterFader.setVisible(muted);
        labelPanel.setActive(muted);
        if (!muted && ((Integer) busModel.busNode.getValue()) == -1)
            busModel.busNode.setValue(savedSelection, this);
    }
}
