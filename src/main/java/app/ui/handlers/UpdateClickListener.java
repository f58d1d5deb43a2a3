/*
 * Click handler for two buttons of an UpdateActivity, picked by kind: 0 closes the activity, and
 * any other value acts as the primary button. The primary button either sends the user to a
 * settings screen to allow installs or starts the install.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnomex.einthusantv.ui.UpdateActivity;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        UpdateActivity activity = this.activity;
        switch (kind) {

            case 0: {
                activity.finish();
                break;
            }

            default:
                // Clicks are ignored while an install is running.
                if (activity.installing) {
                    return;
                }
                // Without the install permission, the "settings" button opens
                // the first settings screen that can be started.
                if (!activity.getPackageManager().canRequestPackageInstalls()
                        && Objects.equals(activity.primaryButton.getTag(), "settings")) {
                    // Tried in order: the unknown-sources screen for this package, then the
                    // general security settings.
                    List candidates = CollectionsKt.listOf(new Intent[]{
                            new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + activity.getPackageName())),
                            new Intent("android.settings.SECURITY_SETTINGS")});
                    if (!candidates.isEmpty()) {
                        for (Intent intent : (List<Intent>) candidates) {
                            try {
                                // startActivity throws ActivityNotFoundException when nothing
                                // handles the intent, which moves on to the next candidate.
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                                continue;
                            }
                            // The flag is set only after a screen actually opened.
                            activity.awaitingPermission = true;
                            return;
                        }
                    }
                    // No settings screen could be opened.
                    String message = activity.getString(2131820740);
                    activity.setStatus(message);
                    break;
                }
                // Reached when installs are already allowed or the button is not tagged
                // "settings".
                activity.startInstall();
                break;
        }
    }
}
