package com.pelverix.mixingstationlibrary.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import app.graph.GraphFactories;
import app.settings.AppSettings;
import app.storage.StorageFolder;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.platform.AndroidPlatform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MixServiceTest {

    /** Starts the service as the offline choice does: the settings, then the X32 model by name. */
    public static MixService startOffline(AppSettings settings) {
        GraphFactories.lineFactory = new AndroidPlatform();
        GraphFactories.pointFactory = GraphFactories.lineFactory.getTaskRunner();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SurfaceProvider provider = SurfaceProvider.create();
        MixService service = Robolectric.buildService(MixService.class).create().get();
        service.startAsForeground(settings);
        service.selectTrack(provider.createSheetNamed(provider.getHeaders()[0], null, true), -1);
        return service;
    }

    @Test
    public void offlineX32SessionIsReachableByThePagesNames() {
        MixService service = startOffline(null);
        TrackContainer session = service.trackContainer;
        assertSame(session, service.mixSession);
        assertSame(session, service.container);
        assertSame(session, service.mixer);
        assertSame(session, service.console);
        assertEquals("CH 01", session.tracks[0].toString());
        // Buses: the send bank names each mix a channel sends to.
        assertEquals(23, service.mixController.sendCount());
        assertEquals("Bus 16", service.mixController.getBusAt(15).getLabel());
        // The default layers hold every track, DCAs last; the first layer is on the faders.
        assertEquals(10, service.layers.count());
        assertEquals("DCA 8", service.layers.layerAt(9).nameOf(7));
        assertSame(session.tracks[7], service.mixController.getBus().trackAt(7));
        assertEquals("session", shadowOf(service).getLastForegroundNotification().getChannelId());
        // Power mode 1 keeps the screen on (dim) and the Wi-Fi up while the service runs.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(service.isNotReady());
    }

    @Test
    public void settingsSavedOnDestroyAreLoadedAtTheNextStart() throws Exception {
        AppSettings settings = new AppSettings();
        settings.powerSavingMode = 3;
        MixService service = startOffline(settings);
        // Mode 3 takes no wake lock, only the Wi-Fi lock, and the service is ready.
        assertFalse(service.isNotReady());
        service.mixConfig.rtaAveraging = 20;
        service.mixConfig.peakHoldDb = 9;
        service.onDestroy();

        AppSettings next = AppSettings.load(new StorageFolder(SurfaceProvider.create().getPalette()));
        assertEquals(20, next.rtaAveraging);
        assertEquals(9, next.peakHoldDb);
        assertEquals(3, next.powerSavingMode);
    }
}
