package com.pelverix.mixingstationlibrary.data.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Bottom line of the connection screen: the application label followed by its version name.
 * Written from its one caller (settings/ConnectionSurface); no class of the project held it.
 */
public final class ConnectionTitle {

    private ConnectionTitle() {
    }

    /**
     * A package the manager does not know leaves only the label, e.g. "App" instead of "App 1.2".
     */
    public static String getTitle(Context context) {
        String title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                title += " " + info.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return title;
    }
}
