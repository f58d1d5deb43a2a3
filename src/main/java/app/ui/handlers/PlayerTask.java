package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.PlayerActivity;
import androidx.media3.common.Player;

/**
 * kind 0 hides the overlay during active playback; any other kind restarts capture.
 */
public final class PlayerTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        if (this.kind != 0) {
            activity.startCapture();
            return;
        }
        androidx.media3.exoplayer.ExoPlayer player = activity.player;
        // Acts only when the player is ready and set to play, so a paused or buffering player keeps
        // its overlay.
        if (player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            if (player.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                View overlay = activity.overlay;
                if (overlay == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // The overlay is hidden only while playback is not suppressed.
                overlay.setVisibility(View.GONE);
            }
        }
    }

    public PlayerTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
