package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.PlayerActivity;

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
            int zeroIndex = PlayerActivity.ZERO_INDEX;
            activity.startCapture();
            return;
        }
        androidx.media3.exoplayer.ExoPlayer player = activity.player;
        // Acts only when the player is in state 3 and set to play, so a paused or buffering player
        // keeps its overlay.
        if (player != null && player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
            if (player.getPlaybackSuppressionReason() == 0) {
                View overlay = activity.overlay;
                if (overlay == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // The overlay is hidden only when the player's n counter is zero after T.
                overlay.setVisibility(8);
            }
        }
    }

    public PlayerTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
