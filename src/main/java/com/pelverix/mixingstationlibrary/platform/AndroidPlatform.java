/*
 * Supplies the Android implementations of the shared platform hooks that SurfaceActivity installs:
 * a storage path, a Handler-based task runner and a routing model.
 */
package com.pelverix.mixingstationlibrary.platform;

import android.os.Environment;
import android.os.Handler;
import app.concurrent.TaskRunner;
import app.global.RoutingModel;
import app.mixer.model.MixerDescriptor;

public final class AndroidPlatform implements MixerDescriptor {

    @Override
    public final String getName() {
        // Example: when mounted, the result is the external storage directory followed by
        // /MixingStation/; otherwise it is null.
        String state = Environment.getExternalStorageState();

        // Only return a path if the external storage is accessible (mounted)
        return state.equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() + "/MixingStation/" : null;
    }

    @Override
    public final TaskRunner getTaskRunner() {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none;
        // each call makes a new runner.
        return new HandlerExecutor(new Handler());
    }

    @Override
    public final RoutingModel getRoutingModel() {
        return new DefaultFileStorage();
    }
}
