/*
 * Lets one action tap a tempo into, step, or cycle a normalized 0..1 parameter node, and blinks
 * the action at the rate that node stands for. reset either advances a labelled value to its next
 * label or, for integer-only scales, turns the time between taps into a level. Every change
 * arriving through onChange converts the level back to a period in milliseconds, restarts the
 * RepeatThread with it as delayMs, and refreshes the host. The thread flips blinking, which
 * isMuted reports with the host's inversion.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import app.model.ValueListener;
import app.graph.leaf.SendingNode;
import app.grid.Row;
import app.scale.Scale;
import app.scale.config.ScaleConfig;

import com.pelverix.mixingstationlibrary.data.action.types.FxRackAction;

public final class IncrementControl extends Control implements ValueListener {

	public ScaleConfig config;
	public Row valueRange;
	public Scale valueHolder;
	public SendingNode binding;
	/**
	 * Blink period in milliseconds read by RepeatThread; 100 or less makes the thread stop.
	 */
	int delayMs = 500;
	/**
	 * Written by the repeat thread while the blink is lit, and read by isMuted.
	 */
	boolean blinking = false;
	public final FxRackAction host;
	private Thread worker;
	/**
	 * Time of the previous tap; together with smoothedInterval it forms the tap-tempo state, where
	 * an average of 0 means no interval is held yet.
	 */
	private long lastTickMs;
	private double smoothedInterval;

	public IncrementControl(FxRackAction host) {
		this.host = host;
	}

	@Override
	public final float getLevel() {
		return (Float) this.binding.getValue();
	}

	@Override
	public final boolean isMuted() {
		return this.host.isInverted() ? !this.blinking : this.blinking;
	}

	@Override
	public final void setLevel(float level) {
		if (this.host.isEnabled() && this.binding != null) {
			this.binding.setAndSend(level, this);
		}
	}

	@Override
	public final void reset() {
		if (this.config != null) {
			if (!this.config.integerOnly) {
				if (this.config.labels != null) {
					int labelCount = this.config.labels.length;
					float current = (Float) this.binding.getValue();
					// Advances by one and wraps to 0 after the last label. For example, with 3
					// labels, 1 becomes 2 and 2 becomes 0.
					current = current < (float) (labelCount - 1) ? current + 1 : 0;
					this.binding.setAndSend(current, this);
				}
			} else {
				long now = System.currentTimeMillis();
				double interval = (double) (now - this.lastTickMs);
				this.lastTickMs = now;
				// A gap over 3 seconds starts a fresh average rather than folding a stale interval
				// into it.
				if (interval > 3000 || this.binding == null) {
					this.smoothedInterval = 0;
				} else {
					if (this.smoothedInterval == 0) {
						this.smoothedInterval = interval;
					} else {
						// Example: an average of 500 and a new 400 ms tap give 500 * 0.75 + 400 *
						// 0.25 = 475.
						this.smoothedInterval = this.smoothedInterval * .75 + interval * 0.25;
					}
					// The averaged milliseconds are converted to the parameter's unit.
					float scaled = (float) this.smoothedInterval;
					if (" s".equals(this.config.suffix)) {
						scaled = scaled / 1000;
					} else if (" Hz".equals(this.config.suffix)) {
						// Example: 475 ms becomes 0.475 for a seconds scale, or about 2.1 for a
						// hertz scale.
						scaled = 1000 / scaled;
					}
					// The scaled value is mapped to a normalized level and clamped to 0..1.
					float level = this.valueHolder.toPosition(scaled);
					level = Math.max(0f, Math.min(1f, level));
					this.binding.setAndSend(level, this);
				}
			}
		}
	}

	@Override
	public final void setIndex(int steps) {
		if (!this.host.isEnabled() || this.binding == null) {
			return;
		}
		// Example: from 0.8 with a step of 0.1, three steps give 1.1, which is clamped to 1.
		float increment = (Float) this.binding.getValue() + this.valueHolder.step * steps;
		increment = Math.max(0f, Math.min(1f, increment));
		this.binding.setAndSend(increment, this);
	}

	@Override
	public final void setTarget(int steps) {
		if (!this.host.isEnabled() || this.binding == null) {
			return;
		}
		// Moves the opposite way to setIndex by the same step size, clamped the same way.
		float decrement = (Float) this.binding.getValue() - this.valueHolder.step * steps;
		decrement = Math.max(0f, Math.min(1f, decrement));
		this.binding.setAndSend(decrement, this);
	}

	@Override
	public final void setMuted(boolean muted) {
		// Any mute press counts as a tap or label advance, whatever muted is.
		this.reset();
	}

	@Override
	public final void release() {
		if (this.binding != null) {
			this.binding.removeListener(this);
		}
		// The repeat thread is stopped as well, so no blinking continues after the binding is
		// dropped.
		this.stopRepeat();
	}

	@Override
	public final void onChange(Object newValue, Object sender, Object node) {
		Float value = (Float) newValue;
		if (value != null && this.config != null) {
			// The old thread must be stopped first, because startRepeat does nothing while a
			// worker exists.
			this.stopRepeat();
			float period = this.valueHolder.fromPosition(value);
			if (" s".equals(this.config.suffix)) {
				// Example: 0.5 s becomes 500 ms; 4 Hz becomes 1 / 4 = 0.25 s, rounded to 250 ms.
				period = Math.round(period * 1000);
			} else if (" Hz".equals(this.config.suffix)) {
				float ms = 1 / period;
				ms = Math.round(ms * 1000);
				period = ms;
			}
			this.delayMs = Math.round(period);
			this.startRepeat();
		}
		this.host.refresh();
	}

	public final void startRepeat() {
		if (this.worker == null) {
			this.worker = new RepeatThread(this, this.host);
			this.worker.start();
		}
	}

	public final void stopRepeat() {
		if (this.worker != null) {
			// Interrupting wakes the thread from its sleep so it returns; clearing blinking keeps
			// the action from staying lit.
			this.worker.interrupt();
			this.worker = null;
		}
		this.blinking = false;
	}
}
