package com.pelverix.mixingstationlibrary.listeners;

import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;

/**
 * Notified when an input/output has been added or removed
 */
public interface ItemListener {

    /**
     * DeviceRegistry calls these after updating its own list, so getInputs and getOutputs already
     * reflect the change.
     */
    void onInputAdded(Channel input);

    void onOutputAdded(Channel output);

    void onInputRemoved(Channel input);

    void onOutputRemoved(Channel output);
}
