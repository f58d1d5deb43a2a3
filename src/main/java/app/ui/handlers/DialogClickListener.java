/*
 * Handles button clicks in main-screen dialogs, choosing the action by kind: 0 signs out, 1
 * cancels the current load job, and any other kind opens the update dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import app.task.TaskHandle;
import app.network.LoginPageCallback;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                TorlanorApp app = mainActivity.app;
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                // Sign-out clears the signed-in flag, saved credentials and catalog flag, wipes
                // web storage, then removes all cookies, handing the progress loader to the
                // cookie-removal callback.
                ProgressLoader action = new ProgressLoader(mainActivity, 1);
                app.getPrefs().setSignedIn(false);
                app.getCredentials().clear();
                app.getCatalog().cachedFlag = null;
                app.getBackend();
                WebStorage.getInstance().deleteAllData();
                CookieManager.getInstance().removeAllCookies(new LoginPageCallback(0, action));
                return;
            case 1:
                TaskHandle loadJob = mainActivity.loadJob;
                if (loadJob == null) {
                    // With no running job there is nothing to cancel; otherwise only its cancelled
                    // flag is set.
                    return;
                }
                loadJob.cancelled = true;
                return;
            default:
                mainActivity.showUpdateDialog();
                return;
        }
    }
}
