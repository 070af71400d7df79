/*
 * Runs the background service that keeps the mixer connection alive while the launcher activity
 * binds and unbinds. onCreate creates the shared ServiceState and, unless disabled, watches Wi-Fi
 * networks. onStartCommand puts the service in the foreground with a notification that reopens the
 * launcher. configure links the state to the MainController and takes wake and Wi-Fi locks
 * according to the power settings. The locks are released on destroy or when the system restarts
 * the service with no intent.
 */
package org.dranevik.mixingstation.android.lib.service;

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
import android.support.v4.app.NotificationCompat;

import codeBlob.app.MainController;
import codeBlob.network.WifiNetworkCallback;
import codeBlob.platform.Platform;
import codeBlob.power.PowerSettings;
import codeBlob.resources.Drawables;
import codeBlob.resources.Strings;
import codeBlob.service.BackgroundService;
import codeBlob.service.ServiceState;

import org.dranevik.mixingstation.android.lib.LauncherConfig;

public class AndroidService extends Service implements BackgroundService
{
	/**
	 * Each flag compares the running SDK level once, at class load.
	 */
	public static final boolean isApiBelow16 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN,
			isApiBelow21 = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP,
			isApiBelow22 = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1,
			isApiBelow23 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

	// region Fields
	private final IBinder binder = new ServiceBinder(this);

	/**
	 * Read directly by AndroidLauncher; it stays null if onCreate stops early.
	 */
	public ServiceState serviceState;
	/**
	 * Non-null only after configure with a wake mode other than 3, which
	 * AndroidLauncher.serviceReady uses to decide whether a session can continue.
	 */
	public WifiManager.WifiLock wifiLock;

	private PowerManager.WakeLock wakeLock;
	private WifiNetworkCallback networkCallback;
	// endregion

	// region Service

	@Override
	public void onCreate()
	{
		if (Debug.isDebuggerConnected()) {
			// Blocks startup until a debugger that is already connected finishes attaching.
			Debug.waitForDebugger();
		}

		// Platform.config is set by AndroidLauncher's static block; without it the service stops
		// itself and serviceState stays null.
		if (Platform.config == null) {
			stopSelf();
			return;
		}

		if (!LauncherConfig.disableNetworkCallback) {
			ConnectivityManager mgr = (ConnectivityManager)
					getSystemService(CONNECTIVITY_SERVICE);
			if (mgr != null) {
				NetworkRequest.Builder builder = new NetworkRequest.Builder();
				builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
				// Registration failures are swallowed, so networkCallback stays null and onDestroy
				// skips unregistering.
				try {
					WifiNetworkCallback callback = new WifiNetworkCallback();
					mgr.registerNetworkCallback(builder.build(), callback);
					networkCallback = callback;
				} catch (IllegalArgumentException | SecurityException ignored) {
				}
			}
		}

		serviceState = new ServiceState();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Intent notificationIntent = new Intent();
		String name = getPackageName();
		// Points the notification at the launcher activity; the flags bring an existing instance
		// forward instead of stacking a new one.
		notificationIntent.setComponent(
				new ComponentName(name, "org.dranevik.mixingstation.android.lib.AndroidLauncher"));
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent actionIntent =
				PendingIntent.getActivity(this, 0, notificationIntent, 0);

		Notification notification;
		if (LauncherConfig.useCompatNotification) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setOngoing(true);
			builder.setContentTitle(getText(Strings.app_name));
			CharSequence cs = "Click to return to the app";
			builder.setWhen(0)
					.setContentText(cs)
					.setContentIntent(actionIntent)
					.setSmallIcon(Drawables.ic_notification);

			notification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(this)
					.setOngoing(true)
					.setContentTitle(getText(Strings.app_name))
					.setWhen(0)
					.setContentText("Click to return to the app")
					.setContentIntent(actionIntent)
					.setSmallIcon(Drawables.ic_notification);

			// A channel is created and set only on this non-compat path, when the
			// foreground-service flag is on.
			if (LauncherConfig.useForegroundService) {
				if (LauncherConfig.useForegroundService) {
					CharSequence n = "Mixing Station";
					String description = "Notification related to the Mixing Station background "
							+ "service which connects to the mixer";
					int importance = NotificationManager.IMPORTANCE_DEFAULT;

					NotificationChannel channel = new NotificationChannel("MSNotifications",
							n, importance);
					channel.setDescription(description);
					NotificationManager notificationManager = getSystemService(
							NotificationManager.class);
					notificationManager.createNotificationChannel(channel);
				}

				builder.setChannelId("MSNotifications");
			}

			notification = builder.build();
		}
		// The notification id is fixed, so repeated start commands update one notification.
		startForeground(133758, notification);
		// A null intent comes from the system restarting a sticky service; locks are released and
		// the notification removed, but the service keeps running.
		if (intent == null) {
			releaseLocks();
			stopForeground(true);
			return START_STICKY;
		}

		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		if (serviceState != null) {
			// Guarded because onCreate can return before the state is created.
			serviceState.dispose();
		}
		if (networkCallback != null) {
			ConnectivityManager mgr = (ConnectivityManager)
					getSystemService(CONNECTIVITY_SERVICE);
			if (mgr != null) {
				mgr.unregisterNetworkCallback(networkCallback);
			}
			networkCallback = null;
		}
		releaseLocks();
		stopForeground(true);
	}

	@Override
	public final ServiceState getServiceState()
	{
		return serviceState;
	}

	// endregion

	// region Configuration

	@Override
	public final void configure(PowerSettings settings, MainController mainController)
	{
		ServiceState state = serviceState;
		state.controller = mainController;
		// mainController must be non-null and serviceState must exist, or this throws
		// NullPointerException.
		state.model = state.controller.model;
		state.inputRouter = state.controller.inputRouter;
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		String lockTag = "ms:gdx";
		// Wake mode 0 keeps the screen bright, 2 keeps only the CPU awake, 3 takes no locks at
		// all, and any other value, including 1, keeps the screen dim.
		switch (settings.wakeMode) {
			case 0:
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, lockTag);
				break;
			case 2:
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, lockTag);
				break;
			case 3:
				// Returning here also skips the Wi-Fi lock, so wifiLock keeps its earlier value.
				wakeLock = null;
				return;
			default:
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, lockTag);
				break;
		}
		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		// Both locks share one tag and are acquired together, so releaseLocks can release both.
		wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, lockTag);
		wifiLock.acquire();
		wakeLock.acquire();
	}

	// endregion

	// region Wake Locks

	private void releaseLocks()
	{
		if (wakeLock != null) {
			wakeLock.release();
			// Fields are cleared after release so a second call, as from onDestroy after a
			// null-intent start, does nothing.
			wakeLock = null;
		}
		if (wifiLock != null) {
			wifiLock.release();
			wifiLock = null;
		}
	}

	// endregion

	@Override
	public IBinder onBind(Intent intent)
	{
		// Every client gets the same binder, through which AndroidLauncher reaches this instance.
		return binder;
	}
}
