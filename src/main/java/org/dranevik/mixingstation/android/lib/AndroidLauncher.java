/*
 * Hosts the app's main screen on Android and ties it to a bound background service that holds the
 * mixer connection. A static block publishes the shared LauncherConfig, settings and runner before
 * any instance exists. onCreate builds the MainController and view, and initialize then wires
 * input, the file session and the screen once the controller calls it. After that, each resume
 * either binds AndroidService through connectService or restores the saved session, depending on
 * bindRequested. Session state survives recreation through the Bundle keys "bindService",
 * "activityID" and "acstorage". A file URI returned by a picker is held until initialize resolves
 * it to a stream and imports it.
 */
package org.dranevik.mixingstation.android.lib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import codeBlob.androidfiles.AndroidFileHelper;
import codeBlob.androidfiles.AndroidFiles;
import codeBlob.androidprefs.PreferenceStorage;
import codeBlob.androidutil.ActivityUtils;
import codeBlob.androidutil.AndroidPlatformBridge;
import codeBlob.androidutil.ContentUtils;
import codeBlob.androidutil.DisplayUtils;
import codeBlob.app.Launcher;
import codeBlob.app.MainController;
import codeBlob.bridge.PlatformBridge;
import codeBlob.destination.Destination;
import codeBlob.dialog.Popup;
import codeBlob.dialog.SelectionPopup;
import codeBlob.display.DisplaySettings;
import codeBlob.encoding.Serializer;
import codeBlob.h.ag;
import codeBlob.h.p;
import codeBlob.importing.FileImporter;
import codeBlob.input.InputRouter;
import codeBlob.notify.Notifier;
import codeBlob.platform.Platform;
import codeBlob.selection.DestinationSelector;
import codeBlob.service.BackgroundService;
import codeBlob.service.ServiceReadyListener;
import codeBlob.service.ServiceState;
import codeBlob.session.ActivityController;
import codeBlob.session.Layer;
import codeBlob.session.Screen;
import codeBlob.settings.SettingsHolder;
import codeBlob.state.ActivityStorage;
import codeBlob.state.AppActivity;
import codeBlob.state.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.dranevik.mixingstation.android.lib.service.AndroidService;
import org.dranevik.mixingstation.android.lib.service.ServiceBinder;

/**
 * Acts as the Android host for the shared app code and as the ServiceConnection and
 * ServiceReadyListener for AndroidService.
 */
public class AndroidLauncher extends codeBlob.h.a
		implements ServiceConnection, Launcher, ServiceReadyListener
{
	// region Fields
	private static final LauncherConfig config = new LauncherConfig();
	/**
	 * Shared with config in onCreate so other code can reach the same permission state.
	 */
	private final PermissionHelper permissionHelper = new PermissionHelper(this);

	private MainController mainController;
	/**
	 * Stays null until initialize runs, so onPause, onSaveInstanceState and onBackPressed check
	 * for null before using it.
	 */
	private ActivityController fileSession;
	/**
	 * Non-null only between onServiceConnected and the next unbind, disconnect or pause.
	 */
	private AndroidService service;
	/**
	 * Held by connectService and called once in onServiceConnected, then cleared.
	 */
	private ServiceReadyListener pendingCallback;
	/**
	 * True while the app wants to stay bound to the service; it is saved and restored across
	 * recreation and decides between binding and restoring in bindOrRestore.
	 */
	private boolean bindRequested = false;
	/**
	 * The restored Bundle, kept until restoreSession reads it once and clears it.
	 */
	private Bundle savedState = null;
	/**
	 * A picked file URI waiting for initialize to import it.
	 */
	private Uri pendingUri;
	/**
	 * Lets onServiceConnected drop a binding that completes after the activity has paused.
	 */
	private boolean paused = false;
	// endregion

	// region Static

	static {
		// Runs once per class load, before any activity instance, so Platform.config is already
		// set when AndroidService.onCreate checks it.
		Platform.config = config;
		SettingsHolder.instance = config.createSettings();
		Platform.runner = config.createRunner();
	}

	// endregion

	// region View

	@Override
	public final PlatformBridge createBridge()
	{
		return new AndroidPlatformBridge(this);
	}

	@Override
	protected void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		// Replaces the runner installed by the static block with one from a fresh LauncherConfig.
		Platform.runner = new LauncherConfig().createRunner();
		codeBlob.h.e f = new codeBlob.h.e();
		f.g = 2;
		f.p = true;
		f.j = false;
		f.h = false;
		f.o = false;

		AndroidFiles storage = new AndroidFiles(this);
		mainController = new MainController(this, storage);

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(a(mainController, f));
		setContentView(layout);

		// The config gets these references only after the view exists, so code that reads them
		// earlier sees whatever a previous instance left there.
		config.permissionHelper = permissionHelper;
		config.launcher = this;
	}

	@Override
	public final p a(codeBlob.h.a launcher, Context context, Object savedInstance,
			codeBlob.h.e cfg)
	{
		return new ag(context, savedInstance);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults)
	{
		switch (requestCode) {
			case 123:
				// Empty results happen when the request is interrupted, so only an explicit grant
				// of the first permission triggers the restart.
				if (grantResults != null && grantResults.length > 0 &&
						grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// On a grant, the same launch intent is scheduled about 1000 ms ahead and the
					// process exits, so the app starts again with the permission in place.
					PendingIntent intent = PendingIntent.getActivity(this, 0,
							getIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
					System.exit(0);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Ignores other request codes and cancelled picks; the URI is stored rather than imported
		// here because the screen may not be initialised yet.
		if (requestCode != 1337 || resultCode != RESULT_OK) {
			return;
		}
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		pendingUri = uri;
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle)
	{
		super.onRestoreInstanceState(bundle);
		// Throws NullPointerException if bundle is null; the flag set here decides in
		// bindOrRestore whether to rebind or restore.
		bindRequested = bundle.getBoolean("bindService");
		savedState = bundle;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		paused = false;
		PermissionHelper helper = permissionHelper;
		// If a rationale should be shown, explain the need in a dialog. Otherwise request the
		// permission directly.
		if (!helper.hasPermission()) {
			if (helper.activity.shouldShowRequestPermissionRationale(
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				Dialog dialog = new AlertDialog.Builder(helper.activity)
						.setMessage("Access to the external storage is required in order to save the app settings")
						.setPositiveButton("OK", new PermissionDialogListener(helper))
						.setNegativeButton("Cancel", null).create();
				Activity owner = helper.activity;
				Window window = dialog.getWindow();
				// Show the dialog unfocusable and copy the activity's system UI flags onto it
				window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				dialog.show();
				Activity activity = ActivityUtils.findActivity(owner);
				window.getDecorView().setSystemUiVisibility(
						activity.getWindow().getDecorView().getSystemUiVisibility());
				window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			} else {
				helper.requestPermission();
			}
		}
		// Binding or restoring before the controller is ready would touch fileSession, which
		// initialize has not yet set; initialize calls bindOrRestore itself.
		if (!mainController.ready) {
			return;
		}
		bindOrRestore();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		final int orientation = DisplayUtils.toOrientation(newConfig.orientation);
		// Posting hands the change to the runner, which applies it later; the orientation is
		// computed first so the lambda does not read newConfig afterwards.
		Platform.runner.post(() -> {
			applyOrientation(orientation);
		});
		super.onConfigurationChanged(newConfig);
	}

	private void applyOrientation(int orientation)
	{
		// Configuration changes can arrive before the screen exists, and those are dropped.
		if (mainController.screen == null) {
			return;
		}
		mainController.screen.setOrientation(orientation);
	}

	@Override
	public final ServiceState getServiceState()
	{
		if (service == null) {
			// Null means no service is bound right now, for example after onPause.
			return null;
		}
		return service.serviceState;
	}

	// endregion

	// region Initialize

	@Override
	public final void initialize()
	{
		MainController controller = mainController;
		// The router is stored on the controller and also builds the processor that feeds the
		// screen's activities.
		controller.inputProcessor = (controller.inputRouter = new InputRouter())
				.createProcessor(controller.screen.activities);
		fileSession = mainController.screen.activities;

		config.fileHelper = new AndroidFileHelper(this, fileSession);

		Notifier.scale = config.getScreenInfo().getScale();
		Screen screen = mainController.screen;
		screen.screenInfo = config.getScreenInfo();
		screen.initialize();

		// Sets the starting orientation here because onConfigurationChanged only reports later
		// changes.
		mainController.screen.setOrientation(
				DisplayUtils.toOrientation(getResources().getConfiguration().orientation));

		bindOrRestore();

		// Takes the pending URI and clears it so a later initialize does not import it again.
		Uri uri = pendingUri;
		pendingUri = null;
		if (uri == null) {
			return;
		}
		FileImporter importer = new FileImporter(
				mainController.screen.activities);
		String path = null;
		try {
			// Tries to map the URI to a real file path; on any branch that leaves path null, the
			// content resolver stream below is used instead.
			if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
				if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(uri);
					String[] split = docId.split(":");
					// For example, a docId of "primary:Music/show.msz" becomes the external
					// storage root plus "/Music/show.msz"; other volumes leave path null.
					if ("primary".equalsIgnoreCase(split[0])) {
						path = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					String id = DocumentsContract.getDocumentId(uri);
					if (id.startsWith("raw:")) {
						// For example, an id of "raw:/storage/emulated/0/Download/a.msz" becomes
						// "/storage/emulated/0/Download/a.msz".
						path = id.replaceFirst("raw:", "");
					} else {
						Uri contentUri = ContentUris.withAppendedId(
								Uri.parse("content://downloads/public_downloads"),
								Long.valueOf(id));
						path = ContentUtils.getDataColumn(this, contentUri, null, null);
					}
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					String id = DocumentsContract.getDocumentId(uri);
					String[] split = id.split(":");
					String type = split[0];
					Uri contentUri = null;
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					String selection = "_id=?";
					String[] selectionArgs = new String[] {
							split[1]
					};
					// The "_id=?" selection picks the row whose id is the part after the colon,
					// for example "42" from "audio:42".
					path = ContentUtils.getDataColumn(this, contentUri, selection, selectionArgs);
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
					path = uri.getLastPathSegment();
				} else {
					path = ContentUtils.getDataColumn(this, uri, null , null);
				}
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			}
		} catch (IllegalArgumentException ignored) {

		}
		// Only a resolved path goes through the extension check; a stream opened from the content
		// resolver is imported without it.
		InputStream stream;
		if (path == null) {
			try {
				stream = getContentResolver().openInputStream(uri);
			} catch (FileNotFoundException e) {
				importer.showError("Could not find file at " + uri.toString());
				return;
			}
		} else {
			File f = new File(path);
			String filename = f.getName();
			if (!filename.endsWith(FileImporter.fileExtension)) {
				importer.showError("Invalid file type, must be msz");
				return;
			}
			try {
				stream = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				importer.showError("File not found: " + f.getAbsolutePath());
				return;
			}
		}
		final File cache = new File(getCacheDir(), "import");
		// With no live connection the user picks a destination first; otherwise the import goes
		// straight into the connected destination.
		if (service == null || service.serviceState == null ||
				service.serviceState.connection == null) {
			DestinationSelector selector = new DestinationSelector(
					mainController.screen.activities,
					destination -> importStream(importer, stream, cache, destination));
			new SelectionPopup(selector.owner,
					"Select destination", selector.options, selector).show();
			return;
		}
		importer.importFrom(service.serviceState.connection.destination, stream, cache);
	}

	// endregion

	// region Pause & Save

	private void bindOrRestore()
	{
		// In bind mode the session is restored later, from serviceReady, once the service is up.
		if (bindRequested) {
			connectService(this);
			return;
		}
		restoreSession();
	}

	@Override
	public void onPause()
	{
		paused = true;
		// The activity is cleared when not in bind mode, or when bound and the service is
		// connected.
		if ((!bindRequested || service != null) &&
				fileSession != null) {
			fileSession.setActivity((AppActivity) null);
		}

		if (bindRequested) {
			releaseServiceConnection();
		}

		// The service is cleared even when no unbind happened, so a callback that arrives later
		// sees paused set and disconnects.
		service = null;
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("bindService", bindRequested);
		// The bind flag is always saved, but activity data only when a session with an activity
		// exists.
		if (fileSession == null || !fileSession.hasActivity()) {
			return;
		}
		bundle.putIntegerArrayList("activityID",
				fileSession.history.getIds());
		ActivityStorage state = fileSession.storage;
		String serialized = new Serializer(state.values)
				.encode("UTF8");
		bundle.putString("acstorage", serialized);
	}

	// endregion

	@Override
	public void onBackPressed()
	{
		if (fileSession == null) {
			return;
		}
		Screen screen = fileSession.screen;
		boolean goBack;
		Layer activity = screen.layer;
		// The topmost popup is closed and focus cleared; only when no popup is open does back move
		// through the activity history.
		if (activity.popups.size == 0) {
			goBack = false;
		} else {
			((Popup) activity.popups.get(activity.popups.size - 1)).close();
			activity.setFocus(null, false);
			goBack = true;
		}
		if (!goBack) {
			screen.activities.goBack();
		}
	}

	// region Restore

	private void restoreSession()
	{
		ArrayList<Integer> activeID = null;
		if (savedState != null) {
			// The saved storage is loaded before restore so the activities it recreates find their
			// values; savedState is cleared so this happens only once.
			fileSession.storage.load(savedState.getString("acstorage", null));
			activeID = savedState.getIntegerArrayList("activityID");
			savedState = null;
		}
		fileSession.restore(activeID);
	}

	// endregion

	// region Service

	@Override
	public void serviceReady(BackgroundService service)
	{
		AndroidService current = this.service;
		// This reads the launcher's own service field, not the argument. A missing wifi lock means
		// configure has not run with a wake mode other than 3.
		if (current.wifiLock == null || current.serviceState == null) {
			resetSession();
			return;
		}
		MainController.handleServiceState(this.service.serviceState.device.state);
		restoreSession();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		// A pause that completed before this callback makes the binding be dropped at once;
		// disconnectService also clears bindRequested, so the next resume restores instead of
		// rebinding.
		service = ((ServiceBinder) binder).service;
		if (paused) {
			disconnectService();
			return;
		}
		MainController controller = mainController;
		ServiceState state = service.serviceState;
		if (state != null) {
			// The controller's listener is registered on the shared state so it hears service
			// events while bound.
			state.listeners.add(controller.serviceListener);
		}
		if (pendingCallback != null) {
			pendingCallback.serviceReady(service);
			pendingCallback = null;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// The service is reported to MainController before the reference is dropped.
		MainController.handleServiceState(service.serviceState);
		service = null;
	}

	@Override
	public final void disconnectService()
	{
		bindRequested = false;
		if (service == null) {
			return;
		}
		// Screen mode 0 is applied only when a service was actually bound.
		DisplayUtils.applyScreenMode(this, 0);
		releaseServiceConnection();
	}

	@Override
	public final void connectService(ServiceReadyListener callback)
	{
		bindRequested = true;
		pendingCallback = callback;
		Intent intent = new Intent(this, AndroidService.class);
		// BIND_AUTO_CREATE creates the service if it is not running, so binding alone is enough to
		// start it.
		bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public final void showError(String message)
	{
		Notifier.show(message, 0);
		resetSession();
	}

	@Override
	public final void startBackgroundService()
	{
		// Stopping first means any running instance is stopped before the new start request goes
		// out.
		stopBackgroundService();
		if (LauncherConfig.useForegroundService) {
			startForegroundService(new Intent(this, AndroidService.class));
		} else {
			startService(new Intent(this, AndroidService.class));
		}
	}

	@Override
	public final void stopBackgroundService()
	{
		stopService(new Intent(this, AndroidService.class));
	}

	// endregion

    // region Storage

	@Override
	public final Storage createStorage()
	{
		return new PreferenceStorage();
	}

    // endregion

    // region Display

	@Override
	public final void applyConfigAsync(DisplaySettings cfgr)
	{
		Platform.runner.post(() -> {
			applyConfig(cfgr);
		});
	}

	private void applyConfig(DisplaySettings cfgr)
	{
		DisplayUtils.applyScreenMode(this,
				cfgr.screenMode);
	}

    // endregion

    // region Helper

	private void resetSession()
	{
		disconnectService();
		stopBackgroundService();
		// Drops the connection and service, then puts the session on activity 1 from the
		// controller.
		fileSession.setActivity(mainController.createActivity(1));
	}

	private void releaseServiceConnection()
	{
		if (service == null) {
			return;
		}
		// The state is handed to MainController before unbinding; clearing service afterwards
		// makes a second call do nothing.
		MainController.handleServiceState(service.serviceState);
		unbindService(this);
		service = null;
	}

	private static void importStream(FileImporter importer, InputStream stream, File cache,
			Destination destination)
	{
		importer.importFrom(destination, stream, cache);
	}

    // endregion

}
