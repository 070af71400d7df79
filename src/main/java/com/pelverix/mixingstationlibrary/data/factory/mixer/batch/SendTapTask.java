package com.pelverix.mixingstationlibrary.data.factory.mixer.batch;

final class SendTapTask implements Runnable {
    final TapListener listener;

    SendTapTask(TapListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // index << 1 is the first channel of the row's channel pair
        this.listener.owner.state.gate.sendTap(this.listener.owner.config, (Integer) this.listener.owner.taps[this.listener.index].getValue(), this.listener.index << 1);
    }
}
