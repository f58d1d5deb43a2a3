/*
 * Handles back presses for an UpdateActivity: it finishes only that activity, or with exitAll it
 * finishes the activity and those below it in the task with the same affinity.
 */
package app.ui.handlers;

import android.app.Activity;

import com.pelnomex.einthusantv.ui.UpdateActivity;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final boolean exitAll;
    public final UpdateActivity activity;

    public BackPressCallback(boolean exitAll, UpdateActivity activity) {
        // Created enabled, so it takes back presses as soon as it is registered.
        super(true);
        this.exitAll = exitAll;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        boolean exitAll = this.exitAll;
        Activity activity = this.activity;
        if (exitAll) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }
}
