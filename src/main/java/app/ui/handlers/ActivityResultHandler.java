/*
 * Reacts to results from activities the main screen launched, with kind choosing the reaction:
 * kind 1 clears the language-request flag and closes the screen if no language is saved, kind 2
 * clears the update-launched flag, and any other kind clears the banner on success.
 */
package app.ui.handlers;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(Object argument) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        ActivityResult result = (ActivityResult) argument;
        switch (kind) {
            case 1: {
                // Returning from the language request: the app is closed if there is still no
                // language chosen.
                mainActivity.languageRequested = false;
                TorlanorApp torlanorApp = mainActivity.app;
                // The null check raises Kotlin's uninitialized-property error when the app field
                // is not yet set; the throw after it is never reached.
                if (torlanorApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                if (torlanorApp.getPrefs().getLanguage() == null) {
                    mainActivity.finish();
                    break;
                }
                break;
            }
            case 2:
                // Kind 2 treats every result code alike and only resets the flag.
                mainActivity.updateLaunched = false;
                break;
            default: {
                // Only a successful result clears the banner.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    mainActivity.showBanner(null);
                    break;
                }
                break;
            }
        }
    }
}
