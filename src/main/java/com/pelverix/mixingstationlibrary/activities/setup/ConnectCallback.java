/*
 * Runs when the mix service is ready after SetupActivity requested a connection. It starts the
 * service in the foreground with the app settings, then switches either to a search page when no
 * host was given or to a connect page for the resolved host address. The stored index is the
 * selected provider and is passed to whichever page opens.
 */
package com.pelverix.mixingstationlibrary.activities.setup;

import app.util.HostResolver;

import com.pelverix.mixingstationlibrary.activities.console.ConnectActivity;
import com.pelverix.mixingstationlibrary.activities.console.SearchActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.service.ServiceCallback;

import java.net.InetAddress;

/**
 * Connect callback
 */
final class ConnectCallback
        implements ServiceCallback {
    final SetupActivity activity;
    final String host;
    final int index;

    ConnectCallback(SetupActivity activity, String host, int index) {
        this.activity = activity;
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onMixServiceReady(MixService mixService) {
        mixService.startAsForeground(this.activity.console);

        // SetupActivity passes a null host for the automatic connect choice, so the console has to
        // be found by searching.
        if (this.host == null) {
            //Host was not set
            SearchActivity sa = new SearchActivity(this.activity.activity, this.index);
            this.activity.activity.switchActivity(sa, false);
        } else {
            //Direct connect
            InetAddress addr = HostResolver.resolve(host);
            ConnectActivity sa = new ConnectActivity(this.activity.activity, this.index,
                    addr);
            this.activity.activity.switchActivity(sa, false);
        }
    }
}
