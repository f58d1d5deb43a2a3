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

    public final int i;
    public final MainActivity j;

    public DialogClickListener(MainActivity mainActivity, int i) {
        this.i = i;
        this.j = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.i;
        MainActivity mainActivity = this.j;
        switch (i2) {
            case 0:
                TorlanorApp app = mainActivity.app;
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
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
                    return;
                }
                loadJob.cancelled = true;
                return;
            default:
                int i4 = MainActivity.INITIAL_MODE;
                mainActivity.showUpdateDialog();
                return;
        }
    }
}
