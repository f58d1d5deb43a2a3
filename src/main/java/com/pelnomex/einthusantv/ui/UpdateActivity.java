/*
 * Shows a pending app update and drives its download and install, reading the pending update from
 * the application's updater and closing at once when there is none. onCreate picks a mode: OFFER,
 * FORCED, or SILENT when a forced update can be installed without prompts. It then fills the
 * version and notes views and either starts the install directly or posts a task to the primary
 * button. startInstall checks the unknown-sources install permission and falls back to a settings
 * step, whose state survives recreation through the button tag and two saved booleans. Installer
 * status intents, arriving through onCreate or onNewIntent, go to handleInstallStatus, which opens
 * the main screen on success, launches the system confirmation on a pending action, or shows a
 * retry state on failure.
 */
package com.pelnomex.einthusantv.ui;

import model.PendingUpdate;

import install.InstallCallback;

import app.ui.tasks.PlayerEventTask;

import app.ui.handlers.BackPressCallback;
import app.ui.handlers.UpdateClickListener;
import app.ui.handlers.UpdateDownloadCallback;
import app.ui.handlers.UpdateMode;

import updater.UpdateException;
import updater.UpdateManifest;
import updater.UpdatePolicy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.R;

import androidx.appcompat.app.AppCompatActivity;

import access.AppAccess;

import app.task.TaskHandle;

import androidx.core.content.IntentCompat;
import android.content.pm.PackageInstaller;

public final class UpdateActivity extends AppCompatActivity {
    public TorlanorApp app;
    public Button laterButton;
    /**
     * Controls whether the later button is shown and which status text startInstall uses. SILENT
     * also hides the primary button and starts the install straight from onCreate.
     */
    public UpdateMode mode;
    public Button primaryButton;
    public ProgressBar progressBar;
    public TextView statusView;
    /**
     * Handle of the running download; onDestroy sets its cancelled flag.
     */
    public TaskHandle installTask;
    /**
     * When true, the next onResume clears it and then either starts the install or shows the
     * permission step again.
     */
    public boolean awaitingPermission;
    /**
     * Set by startInstall and reset by showError and showPermissionStep.
     */
    public boolean installing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = AppAccess.appOf(this);
        // The button views are not set up yet, so a success or failure status finishes the
        // activity and returns true. Only a pending-user-action status falls through to the normal
        // setup, and its confirmation is not launched because primaryButton is still null.
        if ("com.feathertouch.cinema.INSTALL_STATUS".equals(getIntent().getAction())) {
            Intent intent = getIntent();
            if (handleInstallStatus(intent)) {
                return;
            }
        }

        PendingUpdate snapshot = app.getUpdater().pendingUpdate;
        if (snapshot == null) {
            finish();
        } else {
            // A missing "mode" extra defaults to OFFER. A name that matches no constant makes
            // valueOf throw IllegalArgumentException.
            mode = UpdateMode.valueOf(getIntent().getStringExtra("mode") != null ? getIntent().getStringExtra("mode") : UpdateMode.OFFER.name());
            // A forced update runs silently when the updater allows it.
            if (mode == UpdateMode.FORCED) {
                if (app.getUpdater().canInstallSilently()) {
                    mode = UpdateMode.SILENT;
                }
            }

            // The title and back handling follow the update's policy, while button visibility
            // follows the mode. So a FORCED policy opened in OFFER mode still gets the required
            // title.
            boolean forced = snapshot.policy == UpdatePolicy.FORCED;
            setContentView(R.layout.activity_update);
            statusView = findViewById(R.id.update_status);
            progressBar = findViewById(R.id.update_progress);
            primaryButton = findViewById(R.id.update_primary);
            laterButton = findViewById(R.id.update_later);
            UpdateManifest manifest = (UpdateManifest) snapshot.manifest;
            TextView titleView = (TextView) findViewById(R.id.update_title);
            titleView.setText(forced ? R.string.update_required_title : R.string.update_available_title);
            TextView versionView = (TextView) findViewById(R.id.update_version);
            Object[] versionArgs = new Object[]{manifest.versionName};

            String notes = manifest.notes;
            versionView.setText(getString(R.string.update_version, versionArgs));
            TextView installedView = (TextView) findViewById(R.id.update_installed);
            // Version name of the installed build
            installedView.setText(getString(R.string.update_installed, new Object[]{"1.2"}));
            TextView notesView = (TextView) findViewById(R.id.update_notes);
            notesView.setText(notes);
            // Empty release notes hide the view instead of leaving a blank gap.
            notesView.setVisibility((notes.length()==0) ? View.GONE : View.VISIBLE);
            Button later = laterButton;

            int laterVisibility;
            if (mode == UpdateMode.OFFER) {
                laterVisibility = View.VISIBLE;
            } else {
                laterVisibility = View.GONE;
            }

            later.setVisibility(laterVisibility);
            // One listener class serves both buttons; the second argument tells it which one, 0
            // for the later button and 1 for the primary button.
            laterButton.setOnClickListener(new UpdateClickListener(this, 0));
            primaryButton.setOnClickListener(new UpdateClickListener(this, 1));
            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // callback once the activity is destroyed.
            BackPressCallback backPressCallback = new BackPressCallback(forced, this);
            getOnBackPressedDispatcher().addCallback(this, backPressCallback);
            // After recreation during the permission step, that step and the pending-return flag
            // are restored instead of starting again. For example, rotating while the settings
            // button shows keeps it showing.
            if (savedInstanceState != null && savedInstanceState.getBoolean("permission_step")) {
                awaitingPermission = savedInstanceState.getBoolean("awaiting_permission");
                showPermissionStep();
            } else {
                if (mode == UpdateMode.SILENT) {
                    primaryButton.setVisibility(View.GONE);
                    startInstall();
                } else {
                    // Non-silent modes defer to a task posted on the primary button, which runs on
                    // the main thread after onCreate returns.
                    primaryButton.post(new PlayerEventTask(8, this));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        TaskHandle task = installTask;
        if (task != null) {
            task.cancelled = true;
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("com.feathertouch.cinema.INSTALL_STATUS".equals(intent.getAction())) {
            handleInstallStatus(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (awaitingPermission) {
            awaitingPermission = false;
            // The user may have left settings without granting the permission, in which case the
            // settings step is shown again.
            if (getPackageManager().canRequestPackageInstalls()) {
                startInstall();
            } else {
                showPermissionStep();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Button primary = primaryButton;
        if (primary != null) {
            // The button tag is the only record of the permission step: showPermissionStep sets it
            // to "settings", while showError and startInstall clear it.
            boolean permissionStep = "settings".equals(primary.getTag());
            outState.putBoolean("permission_step", permissionStep);
        }

        outState.putBoolean("awaiting_permission", awaitingPermission);
    }

    public final void showError(Throwable error) {
        installing = false;
        ProgressBar progress = progressBar;
        progress.setVisibility(View.GONE);
        UpdateException updateError = null;
        if (error instanceof UpdateException) {
            updateError = (UpdateException) error;
        }

        // An UpdateException supplies its own string resource; any other throwable gets the
        // generic failure text.
        String message = getString(updateError != null ? updateError.errorCode : R.string.update_failed);
        setStatus(message);
        Button primary = primaryButton;
        // Clearing the tag leaves the permission step, so state saved after an error will not
        // bring the settings button back.
        primary.setTag(null);
        primary.setText(R.string.btn_retry);
        primary.setVisibility(View.VISIBLE);
        primary.setEnabled(true);
        primary.requestFocus();
    }

    /**
     * Returns true only when the activity has already finished. A missing status extra reads as
     * STATUS_FAILURE.
     */
    public final boolean handleInstallStatus(Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        Log.i("EtvDiag", "update: status=" + status + ' ' + app.getUpdater().diagnostics());
        // Pending user action: the installer waits for the user to confirm.
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            if (status != PackageInstaller.STATUS_SUCCESS) {
                if (primaryButton == null) {
                    finish();
                    return true;
                }

                int messageRes;
                // An aborted install is reported as a cancellation rather than a failure.
                if (status == PackageInstaller.STATUS_FAILURE_ABORTED) {
                    messageRes = R.string.update_cancelled;
                } else {
                    messageRes = R.string.update_install_failed;
                }

                showError(new UpdateException(messageRes, null));
            } else {
                // On success, MainActivity starts in a fresh task, which clears this screen and
                // everything beneath it.
                Intent mainIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
                return true;
            }
        } else {
            Intent confirm;
            // From API 34 on, the type-checked getter is used. Older versions read the raw
            // Parcelable and keep it only if it is an Intent.
            if (Build.VERSION.SDK_INT >= 34) {
                confirm = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent.class);
            } else {
                Parcelable extra = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                confirm = extra instanceof Intent ? (Intent) extra : null;
            }
            // Without a confirmation intent or the UI, nothing is launched and the method returns
            // false.
            if (confirm != null && primaryButton != null) {
                String message = getString(R.string.update_confirm);
                setStatus(message);

                try {
                    startActivity(confirm);
                } catch (ActivityNotFoundException ex) {
                    // No activity can show the confirmation, so this is reported as a failed
                    // install with a retry button.
                    showError(new UpdateException(R.string.update_install_failed, ex));
                }
            }
        }

        return false;
    }

    public final void showPermissionStep() {
        installing = false;
        ProgressBar progress = progressBar;
        progress.setVisibility(View.GONE);
        String statusMessage = getString(R.string.update_allow_sources);
        setStatus(statusMessage);
        Button primary = primaryButton;
        primary.setTag("settings");
        primary.setText(R.string.btn_settings);
        primary.setVisibility(View.VISIBLE);
        primary.setEnabled(true);
        primary.requestFocus();
    }

    public final void setStatus(String text) {
        TextView status = statusView;
        status.setText(text);
        status.setVisibility(View.VISIBLE);
    }

    public final void startInstall() {
        PendingUpdate snapshot = app.getUpdater().pendingUpdate;
        if (snapshot == null) {
            finish();
        } else {
            // Without the permission, no download starts and the user is sent to the settings
            // step.
            if (!getPackageManager().canRequestPackageInstalls()) {
                showPermissionStep();
            } else {
                // Both buttons stay hidden while downloading, so the user cannot start a second
                // download.
                installing = true;
                Button primary = primaryButton;
                primary.setTag(null);
                primary.setVisibility(View.GONE);
                Button later = laterButton;
                later.setVisibility(View.GONE);
                // SILENT mode shows its own status text; the other modes report downloading.
                String statusText = getString(mode == UpdateMode.SILENT ? R.string.update_silent : R.string.update_downloading);
                setStatus(statusText);
                ProgressBar bar = progressBar;
                bar.setVisibility(View.VISIBLE);
                bar.setIndeterminate(true);
                // The handle is stored so that onDestroy can mark the download cancelled.
                installTask = app.getUpdater().download(snapshot.manifest, new InstallCallback(2, this), new UpdateDownloadCallback(this, 0));
            }
        }
    }
}
