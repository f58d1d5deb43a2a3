/*
 * One click listener type serves three player buttons, chosen by kind: 0 starts capture, 1
 * finishes the activity, and any other value launches the sign-in screen through the activity's
 * result launcher.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.pelnomex.einthusantv.ui.PlayerActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerActivity activity;

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.startCapture();
            return;
        }
        PlayerActivity activity = this.activity;
        if (this.kind == 1) {
            activity.finish();
            return;
        }
        androidx.activity.result.ActivityResultLauncher launcher = activity.signInLauncher;
        // first_run is false and message is an explicit null String; the cast picks the String
        // overload of putExtra.
        Intent intent = new Intent(activity, SignInActivity.class).putExtra("first_run", false)
                .putExtra("message", (String) null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        launcher.launch(intent);
    }

    public PlayerClickListener(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
