/*
 * Kotlin Function1 callbacks that take a Result from the updater: kind 0 handles a finished
 * download and kind 1 a finished install. A downloaded file leads straight into
 * UpdateManager.install, with a new kind 1 callback and a PendingIntent aimed back at the
 * activity. A failure at either stage goes to showError.
 */
package app.ui.handlers;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.ProgressBar;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.UpdateActivity;

import java.io.File;

import kotlin.jvm.functions.Function1;
import app.task.Result.Failure;
import app.task.Result;
import kotlin.Unit;
import updater.UpdateManager;

public final class UpdateDownloadCallback implements Function1 {
    public final int kind;
    public final UpdateActivity activity;

    public UpdateDownloadCallback(UpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        UpdateActivity activity = this.activity;
        Result outcome = (Result) argument;
        switch (kind) {

            case 0: {
                // Holds either the downloaded File or a Failure wrapper.
                Object value = outcome.value;
                Throwable error;
                if (!(value instanceof Failure)) {
                    File file = (File) value;
                    ProgressBar progressBar = activity.progressBar;
                    // Switching to indeterminate drops the download's progress value for the
                    // install stage.
                    progressBar.setIndeterminate(true);
                    UpdateMode mode = activity.mode;
                    // SILENT mode gets its own status string; OFFER and FORCED share the other.
                    String status = activity.getString(mode == UpdateMode.SILENT ? 2131820744 : 2131820735);
                    activity.setStatus(status);
                    TorlanorApp app = activity.app;
                    UpdateManager manager = app.getUpdater();
                    // The install result is sent back to UpdateActivity through this PendingIntent
                    // with the INSTALL_STATUS action. It is mutable, so the installer can add its
                    // status extras.
                    IntentSender intentSender = PendingIntent.getActivity(activity, 0, new Intent(activity, UpdateActivity.class).setAction("com.feathertouch.cinema.INSTALL_STATUS"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
                    UpdateDownloadCallback installCallback = new UpdateDownloadCallback(activity, 1);
                    // The returned task is kept on the activity.
                    activity.installTask = manager.install(file, intentSender, installCallback);
                }
                // Runs for every outcome but finds a throwable only in a Failure, so the success
                // branch and the error branch never both act.
                if ((error = Result.exceptionOrNull(value)) != null) {
                    activity.showError(error);
                }
                break;
            }

            // Reports a failed install.
            default: {
                Object value = outcome.value;
                Throwable error;
                // A successful install result does nothing here.
                if ((error = Result.exceptionOrNull(value)) != null) {
                    activity.showError(error);
                }
                break;
            }
        }
        // Unit is returned because Function1 must return a value.
        return unit;
    }
}
