/*
 * Blinks an IncrementControl's action at its delayMs period until interrupted. Each cycle lights
 * blinking for 60 ms, refreshing the host on both edges, then sleeps for the rest of the period
 * counted from the cycle's start. It stops when interrupted or once delayMs is 100 ms or less.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

final class RepeatThread extends Thread {

	private final MixAction host;
	final IncrementControl owner;

	public RepeatThread(IncrementControl owner, MixAction host) {
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final void run() {
		while (true) {
			if (this.isInterrupted() || this.owner.delayMs <= 100) {
				return;
			}
			long start = System.currentTimeMillis();
			this.owner.blinking = true;
			this.host.refresh();
			try {
				Thread.sleep(60);
				this.owner.blinking = false;
				this.host.refresh();
				// Example: delayMs of 500 with 60 ms already spent leaves about 440 ms more sleep;
				// delayMs is reread on each cycle.
				long remaining = this.owner.delayMs - (System.currentTimeMillis() - start);
				if (remaining > 0) {
					Thread.sleep(remaining);
				}
			} catch (InterruptedException ex) {
				return;
			}
		}
	}
}
