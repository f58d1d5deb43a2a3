/*
 * Self-reposting timer on the activity's handler. Kind 0 reports the playback position and reposts
 * every 15 seconds. Any other kind refreshes progress and reposts every 500 ms, but only while the
 * overlay stays visible.
 */
package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.PlayerActivity;

public final class OverlayHideTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        if (this.kind != 0) {
            activity.updateProgress();
            View overlay = activity.overlay;
            // A null overlay means the late-initialized property was never set, so this throws
            // instead of returning.
            if (overlay == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            // Progress keeps rescheduling only while the overlay is visible; once hidden the loop
            // stops until posted again.
            if (overlay.getVisibility() == View.VISIBLE) {
                activity.handler.postDelayed(this, 500L);
                return;
            }
            return;
        }
        // Nothing in this branch ends the loop.
        activity.reportPosition();
        activity.handler.postDelayed(this, 15000L);
    }

    public OverlayHideTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
