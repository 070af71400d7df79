/*
 * Lets a caller be handed the MixService once it is ready.
 */
package com.pelverix.mixingstationlibrary.data.service;

public interface ServiceCallback {

    void onMixServiceReady(MixService service);
}
