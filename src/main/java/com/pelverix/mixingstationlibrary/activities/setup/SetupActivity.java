/*
 * Start page for choosing how to reach a console. Construction disconnects and stops the mix
 * service; onActivate loads AppSettings from storage unless some were passed in, falls back to
 * defaults, applies the theme, fills the connection surface and shows the EULA until it is
 * accepted. The search, connect and offline buttons all report to onValueChanged, which stores the
 * provider choice and a valid IP address, then starts a connection through ConnectCallback or
 * opens an offline model. onDeactivate saves the settings.
 */
package com.pelverix.mixingstationlibrary.activities.setup;

import app.track.BaseSettings;
import app.settings.AppSettings;
import app.storage.StorageException;
import app.storage.StorageFolder;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.dialog.DialogChoiceHandler;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.eula.EulaDialog;
import com.pelverix.mixingstationlibrary.eula.EulaFlag;
import com.pelverix.mixingstationlibrary.surface.dialog.IpAddressField;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;

/**
 * Setup
 * Manages the console setup
 */
public final class SetupActivity extends ActivityController
        implements IntValueListener {
    /**
     * Package-visible so ConnectCallback can start the foreground service with these settings.
     */
    AppSettings console;
    private ConnectionSurface setupView;
    /**
     * Palette from the surface provider, used as the storage root for both loading and saving.
     */
    private BaseSettings settings;

    public SetupActivity(SurfaceActivity activity, AppSettings console) {
        super(activity, 5, -1, false);

        // The title is the application's label resource.
        String title = activity.getString(activity.getApplicationInfo().labelRes);
        activity.actionBar.setTitle(title);

        this.console = console;
        activity.disconnect();
        activity.stopMixService();
    }

    /**
     * Load preferences on start
     */
    @Override
    public final void onActivate() {
        SurfaceProvider provider = SurfaceProvider.create();
        settings = provider.delegate.getPalette();
        this.activity.actionBar.setSubtitle(provider.delegate.name);
        try {
            StorageFolder tree = new StorageFolder(this.settings);
            // Storage is read only when no settings were passed in; a load failure shows a toast
            // and falls through to defaults.
            if (this.console == null) {
                new EulaFlag();
                this.console = AppSettings.load(tree);
            }
        } catch (StorageException ex) {
            Toast.makeText(this.activity, "Load error: " + ex.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
        // After a StorageException the settings are still null, so defaults are created here and
        // the rest of the method always has settings.
        if (this.console == null) {
            this.console = new AppSettings();
        }
        ThemePaints.applyTheme(this.console);
        if (this.setupView == null) {
            //Setup view
            this.setupView =
                    new ConnectionSurface(this.activity.surfaceView, provider);
        }
        ConnectionSurface view = this.setupView;
        IpAddressField addressField = view.detailView;
        addressField.addressValue.setValue(this.console.defaultIPAddress, addressField);
        String[] providers = provider.getFooters();
        // With zero or one provider there is nothing to choose, so the selector and access field
        // are hidden and the selection forced to 0.
        if (providers.length <= 1) {
            //No provider choice needed
            view.hostSelector.setVisible(false);
            view.mixAccessField.setVisible(false);
            view.statusValue.setValue(0, view);
        } else {
            // The saved selection is restored and the provider footers become the selector's
            // options.
            view.statusValue.setValue(this.console.defaultMixAccessSpinnerSelection, view);
            view.hostSelector.setModelAndItems(view.statusValue, providers);
        }
        // All three buttons share this listener; onValueChanged tells them apart by the src value.
        view.searchButton.listener = this;
        view.connectButton.listener = this;
        view.offlineButton.listener = this;

        this.activity.applyState(this.setupView);

        //Show the eula to the user
        if (!this.console.eulaAccepted) {
            EulaDialog.showEula(this.activity,
                    new FinishOnClickListener(this),
                    this.console);
        } else {
            //Eula accepted, increment launch counter
            this.console.launchCounter++;
        }
    }

    /**
     * Save preferences
     */
    @Override
    public final void onDeactivate() {
        try {
            StorageFolder root = new StorageFolder(this.settings);
            // Saves the same settings object that onValueChanged and the launch counter modified.
            this.console.save(root);
        } catch (StorageException ex) {
            Toast.makeText(this.activity, "Save error: " + ex.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected final int getRequestCode() {
        return 10;
    }

    /**
     * Respond to the clicks on the menu
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                //Open system setup
                this.activity.switchActivity(
                        new SystemSetupActivity(this.activity, this.console), false);
                break;
        }
        return false;
    }

    /**
     * Create activity menu
     */
    @Override
    public final void createMenu(Menu menu) {
        MenuItems.addMenuItem(0, "Setup",
                DrawableIds.ic_action_settings, 1, menu);
    }

    @Override
    public final void onValueChanged(int src) {
        // The selection is stored before acting on it, so it persists even if connecting fails;
        // the provider id is one less, e.g. selection 2 gives provider 1 and selection 0 gives -1.
        this.console.defaultMixAccessSpinnerSelection =
                (int) this.setupView.statusValue.getValue();
        //Selected provider
        int selectedProvider = this.console.defaultMixAccessSpinnerSelection - 1;

        //IP address, null if not valid
        String address;
        // Only text matching IP_PATTERN becomes the default address; invalid text leaves the saved
        // default unchanged.
        if (IpAddressField.IP_PATTERN.matcher(
                (CharSequence) this.setupView.detailView.addressValue.getValue()).matches()) {
            address = (String) this.setupView.detailView.addressValue.getValue();
        } else {
            address = null;
        }
        if (address != null) {
            this.console.defaultIPAddress = address;
        }

        // A manual connect needs a valid address, while automatic connect passes null so
        // ConnectCallback opens the search page.
        switch (src) {
            case 1:
                //Connect manually
                if (address == null) {
                    Toast.makeText(this.activity, "IP address is not valid", Toast.LENGTH_SHORT).show();
                    break;
                }
                handleConnect(selectedProvider, address);
                break;
            case 0:
                //Automatic connect
                handleConnect(selectedProvider, null);
                break;
            case 2:
                //Offline
                DialogChoiceHandler d =
                        new DialogChoiceHandler(this.activity, this.console,
                                selectedProvider);
                final String[] headers =
                        d.settings.delegate.getHeaders();
                // Several models open a list dialog handled by the DialogChoiceHandler; otherwise
                // the single header creates a sheet directly, and that branch reads headers[0], so
                // at least one header is required.
                if (headers.length > 1) {
                    //Show selection
                    DialogHelper.showListDialog(d.activity, headers,
                            "Select Model", d, null);
                } else {
                    //Only one model
                    d.setPending(d.settings.createSheetNamed(headers[0], null,
                            true));
                }
                break;
        }
    }

    /**
     * The service is restarted before connecting; ConnectCallback continues once the new service
     * reports ready.
     */
    private void handleConnect(int providerId, String address) {
        this.activity.restartService();
        ConnectCallback cb =
                new ConnectCallback(this, address, providerId);
        this.activity.connectWith(cb);
    }
}
