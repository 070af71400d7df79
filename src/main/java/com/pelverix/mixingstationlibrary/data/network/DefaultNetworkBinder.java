package com.pelverix.mixingstationlibrary.data.network;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Makes each network that becomes available the default network of the process
 */
public final class DefaultNetworkBinder extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        // Each network that becomes available replaces the previous default, so the latest one
        // wins.
        ConnectivityManager.setProcessDefaultNetwork(network);
    }
}
