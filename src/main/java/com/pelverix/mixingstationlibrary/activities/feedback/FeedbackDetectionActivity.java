/*
 * Hosts a feedback-detection page. Each activation starts the drawer's task queue and copies the
 * stored feedback threshold into a local node. It then wires a lazily created, reused
 * EqualizerSurface to the session's hold-time data, its clip data and the channels that pass
 * ChannelFilter. On deactivation the surface is updated and the node's value is written back to
 * mixConfig, so the threshold carries over between visits.
 */
package com.pelverix.mixingstationlibrary.activities.feedback;

import app.meter.LevelTracker;
import app.model.BaseNode;
import app.model.ValueListener;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.eq.ChannelFilter;
import com.pelverix.mixingstationlibrary.surface.eq.EqualizerSurface;

public final class FeedbackDetectionActivity extends ActivityController implements ValueListener {
	private EqualizerSurface feedbackSurface;
	/**
	 * Float node that holds the threshold while the page is shown. It is seeded from
	 * mixConfig.feedbackThreshold in onActivate, saved back in onDeactivate, and wrapped by
	 * thresholdHolder for the surface.
	 */
	private final BaseNode threshold = BaseNode.of(0f);
	private final LevelTracker thresholdHolder = new LevelTracker(threshold);

	@Override
	public final void onChange(Object value, Object sender, Object node) {
		// Any change reported to this listener halts the host activity's surface updates.
		activity.stopSurfaceUpdates();
	}

	public FeedbackDetectionActivity(SurfaceActivity activity) {
		super(activity, 10, 0);
		activity.actionBar.setTitle("Feedback Detection");
		activity.actionBar.setSubtitle(null);
	}

	@Override
	public final void onActivate() {
		mixService.mixSession.drawer.taskQueue.reset();
		mixService.mixSession.drawer.taskQueue.runRta();
		threshold.setValue(mixService.mixConfig.feedbackThreshold, this);
		// The surface is built only once, but every binding below is redone on each activation so
		// it follows the current session.
		if (feedbackSurface == null) {
			feedbackSurface = new EqualizerSurface(activity.surfaceView, mixService.mixSession, this, mixService.mixData, thresholdHolder);
		}

		EqualizerSurface surface = feedbackSurface;
		surface.source = mixService.mixSession;
		surface.analyzer = mixService.pollingThread;

		LevelTracker holder = surface.settings;
		holder.targetParam = surface.source.controls.holdTime;
		holder.targetParam.addListener(holder, false);
		// The tracking arrays are sized to the length of the hold-time array, so each index lines
		// up. previous starts as a copy of the current values, while counts and slope start at
		// zero.
		float[] rawChangeValues = (float[]) holder.targetParam.getValue();
		holder.previous = new float[rawChangeValues.length];
		holder.counts = new int[rawChangeValues.length];
		holder.slope = new float[rawChangeValues.length];
		System.arraycopy(rawChangeValues, 0, holder.previous, 0, rawChangeValues.length);

		surface.processor.range = surface.source.clips.coordScale;
		surface.meterView.spectrum = holder;
		surface.gridView.response = surface.source.clips;

		TrackContainer session = surface.source;
		// Names and voice indices are built in the same order, so entry i of both arrays describes
		// matchingChannels[i].
		Track[] matchingChannels = session.tracksMatching(new ChannelFilter(surface));
		String[] channelNames = TrackContainer.names(matchingChannels);
		int[] channelNumbers = new int[matchingChannels.length];
		for (int i = 0; i < matchingChannels.length; i++) {
			channelNumbers[i] = matchingChannels[i].voice.index;
		}
		surface.overlay.setModelItemsAndValues(surface.selectedIndex, channelNames, channelNumbers);

		surface.rtaView.setModelAndItems(session.controls.holdDisplay, session.controls.getLabelsFor(session));
		surface.spectrumView.bind(session);
		surface.selectSource((Integer) surface.selectedIndex.getValue());

		activity.applyState(feedbackSurface);
	}

	@Override
	public final void onDeactivate() {
		feedbackSurface.update();
		// The cast expects the node to still hold the Float seeded in onActivate.
		mixService.mixConfig.feedbackThreshold = (Float) threshold.getValue();
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
	}
}
