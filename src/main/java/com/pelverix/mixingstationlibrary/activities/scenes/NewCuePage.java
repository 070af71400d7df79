/*
 * Collects a new cue's index digits and name on a CueSurface and asks the console to add the cue.
 * The surface calls back onValueChanged, which builds the cue number from the three fields. It
 * rejects an empty name or a number already used by some slot; otherwise it sends an add message
 * to the Show's device and leaves the page.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.panels.CueSurface;

import app.show.control.CueSlot;
import app.show.control.Show;
import app.net.codec.MessageCodec;

/**
 * Page: Cues - New Cue
 */
public final class NewCuePage extends ActivityController implements IntValueListener
{
    private CueSurface cueEditView;

    /**
     * Taken from the container's effects on each activation; both hasCue and the send read it.
     */
    private Show cueSource;

    public NewCuePage(SurfaceActivity activity)
    {
        super(activity, 124, 118);
        activity.actionBar.setTitle("Cues");
        activity.actionBar.setSubtitle("New Cue");
    }

    @Override
    public void onActivate()
    {
        cueSource = (Show) mixService.trackContainer.effects;

        // Fields are bound only when the surface is first built, because the same surface is kept
        // for later activations.
        if (cueEditView == null)
        {
            cueEditView = new CueSurface(activity.surfaceView, this);
            CueSurface view = cueEditView;
            view.indexField.bind(view.cueIndex);
            view.firstDigitField.bind(view.sceneIndex);
            view.secondDigitField.bind(view.snippetIndex);
            view.nameField.bind(view.nameText);
        }
        activity.applyState(cueEditView);
    }

    @Override
    public void onDeactivate()
    {
        cueEditView.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void createMenu(Menu menu)
    {
    }

    @Override
    public void onValueChanged(int value)
    {
        // Cue number = cue*100 + scene*10 + snippet, e.g. cue 3, scene 2, snippet 5 gives 325. The
        // console puts a new cue into a free slot, so an existing cue is found by its number.
        int no = ((Integer) cueEditView.cueIndex.getValue()).intValue() * 100;
        no += ((Integer) cueEditView.sceneIndex.getValue()).intValue() * 10;
        no += ((Integer) cueEditView.snippetIndex.getValue()).intValue();

        // The name is trimmed of leading and trailing spaces before both the empty check and the
        // send.
        String name = ((String) cueEditView.nameText.getValue()).trim();
        if (name.equals(""))
        {
            Toast.makeText(activity, "Name can't be empty", Toast.LENGTH_SHORT).show();
        }
        else if (hasCue(no))
        {
            Toast.makeText(activity, "Cue at this index does already exist", Toast.LENGTH_SHORT).show();
        }
        else
        {
            byte[] message = MessageCodec.encodeStringPairIntString("/add", "cue", no, name);
            cueSource.device.send(message);
            // The page is left only after a send; both error cases show a toast and keep the page
            // open.
            activity.onBackPressed();
        }
    }

    private boolean hasCue(int no)
    {
        // A linear scan that compares the requested number with the number of every slot.
        for (CueSlot cue : cueSource.cues.cueSlots)
        {
            if (((Integer) cue.number.getValue()).intValue() == no) return true;
        }
        return false;
    }
}
