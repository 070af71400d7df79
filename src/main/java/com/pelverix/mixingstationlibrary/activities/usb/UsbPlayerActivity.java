/*
 * Drives the USB player transport page. onActivate takes the session's TapeDeck and keeps a time
 * label current through an elapsedTime listener. It binds a lazily created FilterSelectionSurface:
 * four knobs to plugins 0 to 3, five transport buttons to the deck's transportState, the track
 * list and title, and two channel strips to tracks whose input port value is 39 or 40. Presses in
 * the track list come back through onValueChanged and onRelease, which either open a folder or
 * mark a track selected. The Setup menu item replaces this page with UsbConfigActivity.
 */
package com.pelverix.mixingstationlibrary.activities.usb;

import app.json.ConfigNode;
import app.model.ValueListener;
import app.tape.TapeDeck;
import app.tape.TapeTrack;
import app.timer.TimerThread;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.util.NumberFormatter;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.panel.FilterSelectionSurface;
import com.pelverix.mixingstationlibrary.surface.buttons.FastForwardButton;
import com.pelverix.mixingstationlibrary.surface.buttons.PlayButton;
import com.pelverix.mixingstationlibrary.surface.buttons.RecordButton;
import com.pelverix.mixingstationlibrary.surface.buttons.RewindButton;
import com.pelverix.mixingstationlibrary.surface.buttons.StopButton;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

import java.util.concurrent.TimeUnit;

public final class UsbPlayerActivity extends ActivityController implements ValueListener, IntValueListener, IntReleaseListener {
	private FilterSelectionSurface usbSurface;
	private TapeDeck usbPlayer;

	@Override
	public final void onChange(Object value, Object sender, Object node) {
		updateTimeDisplay();
	}

	public UsbPlayerActivity(SurfaceActivity activity) {
		super(activity, 113, 0);
		activity.actionBar.setTitle("USB Player");
		activity.actionBar.setSubtitle(null);
	}

	@Override
	public final void onActivate() {
		// This must be assigned first, because updateTimeDisplay and the listener callbacks read
		// usbPlayer.
		usbPlayer = mixService.mixSession.routing;

		mixService.mixSession.drawer.taskQueue.refresh();
		if (usbSurface == null) {
			usbSurface = new FilterSelectionSurface(activity.surfaceView, this, this, mixService.mixSession, mixService.mixData);
		}
		usbPlayer.elapsedTime.addListener(this, false);
		// This runs after the surface exists, since it writes into usbSurface.selectedValue. It
		// fills the label at once instead of waiting for the next time change.
		updateTimeDisplay();

		FilterSelectionSurface surface = usbSurface;
		TrackContainer session = mixService.mixSession;
		TimerThread analyzer = mixService.pollingThread;

		surface.sourceModel = session.routing;
		surface.gainKnob.bindModel(session.plugins[0]);
		surface.freqKnob.bindModel(session.plugins[1]);
		surface.qKnob.bindModel(session.plugins[2]);
		surface.levelKnob.bindModel(session.plugins[3]);

		PlayButton hpBtn = surface.levelBar;
		// This also stores the deck as the button's recordingSource. Each of the five buttons
		// follows the same transportState node, registers as its listener, and then applies the
		// current value so it shows the right state immediately.
		hpBtn.stateSource = (hpBtn.recordingSource = surface.sourceModel).transportState;
		hpBtn.stateSource.addListener(hpBtn, true);
		hpBtn.applyState((Integer) hpBtn.stateSource.getValue());

		StopButton lcBtn = surface.panKnob;
		lcBtn.stateSource = surface.sourceModel.transportState;
		lcBtn.stateSource.addListener(lcBtn, true);
		lcBtn.applyState((Integer) lcBtn.stateSource.getValue());

		RewindButton muteBtn = surface.muteButton;
		muteBtn.stateSource = surface.sourceModel.transportState;
		muteBtn.stateSource.addListener(muteBtn, true);
		muteBtn.applyState((Integer) muteBtn.stateSource.getValue());

		FastForwardButton soloBtn = surface.soloButton;
		soloBtn.stateSource = surface.sourceModel.transportState;
		soloBtn.stateSource.addListener(soloBtn, true);
		soloBtn.applyState((Integer) soloBtn.stateSource.getValue());

		RecordButton phaseBtn = surface.phaseButton;
		phaseBtn.stateSource = surface.sourceModel.transportState;
		phaseBtn.stateSource.addListener(phaseBtn, true);
		phaseBtn.applyState((Integer) phaseBtn.stateSource.getValue());

		surface.faderStrip.setControllers(surface.sourceModel.tracks);
		surface.currentLabel.bind(surface.sourceModel.title);
		surface.sourceModel.selected.addListener(surface, false);
		// The name for the current selection is shown now, because the listener only reports later
		// changes.
		surface.showSelectedName((Integer) surface.sourceModel.selected.getValue());

		// Both strips are hidden first, so a strip bound in an earlier activation stays hidden
		// when no matching track exists now.
		surface.prevButton.setVisible(false);
		surface.nextButton.setVisible(false);

		// Bind the first track whose source input is 39
		for (Track voice : session.tracks) {
			// The null check skips tracks that have no input port before the value is unboxed and
			// compared.
			if (voice.source.inputPort != null && (Integer) voice.source.inputPort.getValue() == 39) {
				surface.prevButton.setChannel(voice, session, analyzer);
				surface.prevButton.setVisible(true);
				break;
			}
		}

		// Bind the first track whose source input is 40
		for (Track voice2 : session.tracks) {
			if (voice2.source.inputPort != null && (Integer) voice2.source.inputPort.getValue() == 40) {
				surface.nextButton.setChannel(voice2, session, analyzer);
				surface.nextButton.setVisible(true);
				break;
			}
		}

		activity.applyState(usbSurface);
	}

	@Override
	public final void onDeactivate() {
		// Clears the elapsedTime listeners, undoing the registration made in onActivate so the
		// label stops refreshing.
		usbPlayer.elapsedTime.clearListeners();
		if (usbSurface != null) {
			usbSurface.update();
		}
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		// Id 0 is the Setup item created in createMenu.
		if (item.getItemId() == 0) {
			activity.switchActivity(new UsbConfigActivity(activity), false);
			return true;
		}
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
		MenuItems.addMenuItem(0, "Setup", DrawableIds.ic_action_settings, 1, menu);
	}

	/**
	 * Formats elapsedTime and remainingTime, both in seconds, as minutes and leftover seconds. For
	 * elapsed 125 and remaining 61 it gets minutes 2 and 1 and seconds 5 and 1, giving
	 * toTwoDigits(2):toTwoDigits(5) / -toTwoDigits(1):toTwoDigits(1).
	 */
	private void updateTimeDisplay() {
		int elapsed = (Integer) usbPlayer.elapsedTime.getValue();
		int remaining = (Integer) usbPlayer.remainingTime.getValue();

		int minutesElapsed = (int) TimeUnit.SECONDS.toMinutes(elapsed);
		String minutesElapsedStr = NumberFormatter.toTwoDigits(minutesElapsed);
		// Despite its name, this holds the elapsed seconds; secondsElapsedStr below holds the
		// remaining seconds.
		String secondsRemainingStr = NumberFormatter.toTwoDigits(elapsed - (minutesElapsed * 60));

		int minutesRemaining = (int) TimeUnit.SECONDS.toMinutes(remaining);
		String minutesRemainingStr = NumberFormatter.toTwoDigits(minutesRemaining);
		String secondsElapsedStr = NumberFormatter.toTwoDigits(remaining - (minutesRemaining * 60));

		usbSurface.selectedValue.setText(minutesElapsedStr + ":" + secondsRemainingStr + " / -" + minutesRemainingStr + ":" + secondsElapsedStr);
	}

	@Override
	public final void onRelease(int index) {
		// Selects the track on the deck, then resets the selection to -1 with a null sender.
		usbPlayer.selectTrack(index);
		usbPlayer.selected.setValue(Integer.valueOf(-1), null);
	}

	@Override
	public final void onValueChanged(int trackIndex) {
		TapeTrack track = usbPlayer.tracks[trackIndex];
		// Folders are shown as "[name]"
		boolean isFolder = track.getValue() != null && ((String) track.getValue()).startsWith("[") && ((String) track.getValue()).endsWith("]");

		// A bracketed label such as "[Live]" counts as a folder: the selection is cleared and
		// selectTrack opens it. Any other label only marks that index selected, with this activity
		// as the sender.
		if (isFolder) {
			usbPlayer.selected.setValue(Integer.valueOf(-1), this);
			usbPlayer.selectTrack(trackIndex);
		} else {
			usbPlayer.selected.setValue(Integer.valueOf(trackIndex), this);
		}
	}
}
