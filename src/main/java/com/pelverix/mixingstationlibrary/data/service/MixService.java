/*
 * Android service that owns the live mixing session and the locks and notification that keep it
 * running. A client binds through onBind and calls startAsForeground to set the config, post the
 * ongoing notification and take the Wi-Fi lock and optional wake lock. It then calls selectTrack
 * to attach a session and build its controller, handler, MIDI bridge and custom buttons from it.
 * onCreate registers a Wi-Fi network callback and publishes the instance; onDestroy saves the
 * config, stops the session and timer thread, releases both locks and unregisters the callback.
 * Several fields hold one object under different names, and this code always assigns each such
 * group in one statement.
 */
package com.pelverix.mixingstationlibrary.data.service;

import app.core.mixer.data.model.track.bus.MixController;
import lib.core.common.app.data.model.ModelSlot;
import lib.core.common.app.data.track.control.MixHandler;
import app.layer.LayerSet;
import app.layer.Routing;
import app.model.BaseNode;
import app.track.TrackContainer;
import app.settings.AppSettings;
import app.settings.access.AccessSettings;
import app.storage.StorageException;
import app.storage.StorageFolder;
import app.timer.TimerThread;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.StringIds;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonManager;
import com.pelverix.mixingstationlibrary.data.exceptions.DataFormatException;
import com.pelverix.mixingstationlibrary.data.network.DefaultNetworkBinder;
import com.pelverix.mixingstationlibrary.midi.ControlManager;

import java.io.FileNotFoundException;

public class MixService extends Service {

    /**
     * Fixed once by the static block from the running SDK level; isBeforeLollipop decides whether
     * onCreate registers the network callback.
     */
    public static final boolean isBeforeJellyBean;
    public static final boolean isBeforeLollipop;
    /**
     * Set at the end of onCreate and not cleared in onDestroy, so it still refers to this service
     * after teardown.
     */
    public static MixService instance;
    /**
     * Channel id used both to create the channel and to build the notification on Android 8 and
     * later.
     */
    private static final String NOTIFICATION_CHANNEL = "session";

    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    /**
     * Non-null only while registered; onDestroy unregisters it and sets it back to null.
     */
    private DefaultNetworkBinder networkCallback;

    /**
     * One object under each name its callers use.
     */
    public final ActionState mixData, mixState, resources, indexStore;
    public final TimerThread pollingThread, timer;
    public TrackContainer mixSession, trackContainer, container, mixer, console, appContext;
    public AppSettings mixConfig, settings, appSettings;
    private final IBinder binder;
    public ServiceListener listener;
    public MixController mixController;
    public MixHandler mixHandler;
    public LayerSet layers;
    public Routing channelSelector;
    public ControlManager controlBridge;
    public ButtonManager buttonManager, customButtonLoader;
    public final BaseNode placeholder;

    static {
        isBeforeJellyBean = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
        isBeforeLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public MixService() {
        this.placeholder = BaseNode.of(null);
        this.mixData = this.mixState = this.resources = this.indexStore = new ActionState();
        // The polling thread and the timer are also one object, so stopping pollingThread in
        // onDestroy stops timer too.
        this.pollingThread = this.timer = new TimerThread();
        // The binder keeps this service, so a bound client reaches it through
        // ServiceBinder.service.
        this.binder = new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        if (Debug.isDebuggerConnected()) {
            Debug.waitForDebugger();
        }
        // From Lollipop on, a request for Wi-Fi transport only is registered, and the callback is
        // kept so onDestroy can unregister it.
        if (!isBeforeLollipop) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            this.networkCallback = new DefaultNetworkBinder();
            connectivityManager.registerNetworkCallback(builder.build(), this.networkCallback);
        }
        MixService.instance = this;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Android restarts a sticky service with a null intent after its process was killed; here
        // that case runs the teardown, while START_STICKY is still returned.
        if (intent == null) {
            this.onDestroy();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The config is saved into the session's storage only when both exist, and a
        // StorageException is swallowed so the rest of the teardown still runs.
        if (this.mixConfig != null && this.mixSession != null) {
            try {
                this.mixConfig.save(this.mixSession.getStorage());
            } catch (StorageException e) {
                // Ignore
            }
            // Clearing mixConfig makes isNotReady return true again.
            this.mixConfig = this.settings = this.appSettings = null;
        }
        if (this.mixSession != null) {
            final TrackContainer session = this.mixSession;
            // session.config is the one created in selectTrack; it is stopped before the scheduler
            // and before the connection is closed.
            if (session.config != null) {
                session.config.stop();
            }
            session.scheduler.stop();
            session.drawer.open();
            session.connection.close();
        }
        if (this.pollingThread != null) {
            final TimerThread thread = this.pollingThread;
            // The running flag is cleared before the interrupt, so a thread woken from a blocking
            // call by the interrupt finds the flag already false.
            thread.running = false;
            thread.thread.interrupt();
        }
        if (this.controlBridge != null) {
            // The same register call that setUsbMidi makes when USB MIDI is turned off.
            this.controlBridge.register();
        }
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
        // Nulling the Wi-Fi lock also makes isNotReady return true.
        if (this.wifiLock != null) {
            this.wifiLock.release();
            this.wifiLock = null;
        }
        if (this.networkCallback != null) {
            ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
        // Passing true removes the notification posted in startAsForeground.
        this.stopForeground(true);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return this.binder;
    }

    /**
     * True until startAsForeground has set the config and taken the Wi-Fi lock.
     */
    public final boolean isNotReady() {
        return this.wifiLock == null || this.mixConfig == null;
    }

    /**
     * Must run before selectTrack, which reads mixConfig. A null config is replaced by a fresh
     * AppSettings, so mixConfig is non-null once this returns.
     */
    public final void startAsForeground(final AppSettings config) {
        if (config == null) {
            this.mixConfig = this.settings = this.appSettings = new AppSettings();
        } else {
            this.mixConfig = this.settings = this.appSettings = config;
        }
        final Intent intent = new Intent();
        final String packageName = this.getPackageName();
        // Tapping the notification opens the SurfaceActivity of this package as a launcher main
        // intent.
        intent.setComponent(new ComponentName(packageName, "com.pelverix.mixingstationlibrary.activities.SurfaceActivity"));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_IMMUTABLE stops the receiver of the pending intent from changing it.
        final PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // From Android 8 a notification is posted on a channel.
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts the notification without sound.
            final NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, this.getText(StringIds.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // setOngoing keeps the user from swiping the notification away while the service is in the
        // foreground.
        final Notification notification = builder.setOngoing(true).setContentTitle(this.getText(StringIds.app_name)).setWhen(0L).setContentText(this.getText(StringIds.NotificationInfo)).setContentIntent(activity).setSmallIcon(DrawableIds.ic_notification).build();
        this.startForeground(180193, notification);
        // The manager is only used by the switch below; a powerSavingMode outside 0 to 3 matches
        // no case and leaves wakeLock as it was.
        final PowerManager managerPower = (PowerManager) this.getSystemService(POWER_SERVICE);
        // Modes 0 to 2 choose bright screen, dim screen or CPU-only wake locks. Mode 3 takes no
        // wake lock, only the Wi-Fi lock.
        switch (this.mixConfig.powerSavingMode) {
            case 0: {
                this.wakeLock = managerPower.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Mixing Station");
                break;
            }
            case 1: {
                this.wakeLock = managerPower.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Mixing Station");
                break;
            }
            case 2: {
                this.wakeLock = managerPower.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mixing Station");
                break;
            }
            case 3: {
                this.wakeLock = null;
                break;
            }
        }
        // The Wi-Fi lock is created and acquired in every mode, the wake lock only when the switch
        // set one. From here on, isNotReady returns false.
        this.wifiLock = ((WifiManager) this.getSystemService(WIFI_SERVICE)).createWifiLock(3, "Mixing Station");
        this.wifiLock.acquire();
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }
    }

    /**
     * Enabling twice keeps the existing bridge, and disabling when no bridge exists does nothing.
     */
    public final void setUsbMidi(final boolean b) {
        if (b) {
            if (this.controlBridge == null) {
                this.controlBridge = new ControlManager(this);
            }
        } else if (this.controlBridge != null) {
            this.controlBridge.register();
            this.controlBridge = null;
        }
    }

    /**
     * n is the mix the session is restricted to, with -1 meaning none. When n is not -1, that mix
     * is selected with sends on fader once the controller is loaded.
     */
    public final void selectTrack(final TrackContainer session, final int n) {
        // config is mixConfig, so startAsForeground must have run first; session is dereferenced
        // below without a check, so it must be non-null.
        final AppSettings config = this.mixConfig;
        final boolean b = n != -1;
        if (session != null) {
            try {
                // Stored access settings take priority. If there are none, defaults are built
                // from n and the bus processing setting.
                config.access = AccessSettings.load(session.getStorage());
            } catch (StorageException ex) {
                config.access = null;
            }
        }
        // Reached when loading returned null or threw. For example, n = -1 gives new
        // AccessSettings(false, busProcessing, -1), and n = 2 gives new AccessSettings(true,
        // busProcessing, 2).
        if (config.access == null) {
            config.access = new AccessSettings(b, config.busProcessing, n);
        }
        // All six names refer to the new session; onDestroy reads it through mixSession.
        this.mixSession = this.trackContainer = this.container = this.mixer = this.console = this.appContext = session;
        final AccessSettings access = config.access;
        final boolean locked = access.locked;
        session.inputs = session.getInputs();
        // Only the track list is filtered through the access settings; the other sections are
        // fetched whole.
        session.tracks = session.tracksFor(access);
        session.refs = session.getRefs();
        session.outputs = session.getOutputBus();
        session.mixer = session.getMixer();
        session.clips = session.getClips();
        session.sends = session.getSends();
        session.returns = session.getReturns();
        // Each call replaces the slots with four fresh ModelSlot objects.
        session.slots = new ModelSlot[4];
        for (int i = 0; i < session.slots.length; i++) {
            session.slots[i] = new ModelSlot();
        }
        // A locked session only gets the sections needed for basic mixing
        if (!locked) {
            session.effects = session.getEffectsList();
            session.routing = session.getRouting();
            session.groups = session.getGroups();
            session.monitor = session.getMonitor();
            session.automation = session.getAutomation();
            session.controls = session.getControls();
            session.sync = session.getSync();
            session.timing = session.getTiming();
        }
        // The config is told whether the session is unlocked and given the peak hold setting;
        // onDestroy later stops this same config.
        session.config = session.createConfig(!locked, config.peakHoldDb);
        // The controller is built only after the session sections are filled, and layers and
        // channelSelector are taken from it.
        this.mixController = new MixController(session);
        this.layers = this.mixController.layers;
        this.channelSelector = this.mixController.routing;
        try {
            final StorageFolder storage = session.getStorage();
            // A false return and a storage error both fall back to reset, so the controller always
            // starts either loaded or reset.
            if (!this.mixController.load(storage)) {
                this.mixController.reset();
            }
        } catch (StorageException ex2) {
            this.mixController.reset();
        }
        if (n != -1) {
            this.mixController.slotSelector.setValue(n, this);
            this.mixController.activeToggle.setValue(true, this);
        }
        this.mixHandler = new MixHandler(this.mixController);
        // Creates or drops the MIDI bridge to match the stored usbMidi setting.
        this.setUsbMidi(this.mixConfig.usbMidi);
        this.buttonManager = this.customButtonLoader = new ButtonManager(this, this.mixController);
        // Locked sessions get no custom buttons. A missing button file quietly leaves none, and a
        // format or storage error shows a short toast; none of these ends selectTrack early.
        if (!this.mixConfig.access.locked) {
            try {
                this.buttonManager.loadButtons(this.mixSession.getStorage());
            } catch (FileNotFoundException ex3) {
                // Ignore
            } catch (DataFormatException e) {
                Toast.makeText(this, "Could not load custom buttons", 0).show();
            } catch (StorageException e2) {
                Toast.makeText(this, "IO error (custom buttons): " + e2.getMessage(), 0).show();
            }
        }
    }

}
