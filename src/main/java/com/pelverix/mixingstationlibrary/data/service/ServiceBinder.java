/*
 * Binder from MixService.onBind that hands bound clients the service instance.
 */
package com.pelverix.mixingstationlibrary.data.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    public final MixService service;

    public ServiceBinder(final MixService service) {
        super();
        this.service = service;
    }

}
