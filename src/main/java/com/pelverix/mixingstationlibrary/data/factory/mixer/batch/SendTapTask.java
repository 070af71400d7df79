package com.pelverix.mixingstationlibrary.data.factory.mixer.batch;

final class SendTapTask implements Runnable {
    final TapListener listener;

    SendTapTask(TapListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // index << 1 is the first send of the row's pair; the odd send shares its tap node
        this.listener.owner.state.gate.slots[this.listener.index << 1].type.setValue((Integer) this.listener.owner.taps[this.listener.index].getValue(), this);
    }
}
