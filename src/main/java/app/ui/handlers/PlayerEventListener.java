/*
 * Reacts to player callbacks for the player activity. Errors lead to one of three outcomes: an
 * HTTP 403 or 410 from the stream gets a single restart, two network codes show an unreachable
 * message, and everything else shows a generic message naming the error code. Play and pause
 * changes keep the screen-on flag and the controls in step, and the position is saved on pause.
 * Reaching the end disables resume saving, runs a background task and closes the activity. All
 * work is done on the activity's own fields; the listener keeps no state of its own.
 */
package app.ui.handlers;

import android.view.Window;

import com.pelnomex.einthusantv.ui.PlayerActivity;

import app.catalog2.DispatchTask;
import app.catalog2.PlaybackError;
import handlers.ErrorHandler;
import app.task.TaskRunner;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import android.view.WindowManager;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the current position, then takes the restart, unreachable or generic error path; every
     * path except the first restart ends in showError.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        PlayerActivity activity = this.activity;
        androidx.media3.exoplayer.ExoPlayer player = activity.player;
        // With no player, the previously stored startPositionMs is left as it is.
        if (player != null) {
            activity.startPositionMs = player.getCurrentPosition();
        }
        Throwable cause = error.getCause();
        // Only an InvalidResponseCodeException cause yields a status. Any other cause, or a null
        // cause, leaves status null, so the restart branch is skipped.
        InvalidResponseCodeException statusError = cause instanceof InvalidResponseCodeException ? (InvalidResponseCodeException) cause : null;
        Integer status = null;
        if (statusError != null) {
            status = statusError.responseCode;
        }
        // HTTP 403 or 410: the stream link has expired, so try one restart before giving up.
        if (status != null && status.intValue() == 403 || status != null && status.intValue() == 410) {
            // pendingRestart makes the retry one-shot. The first 403 or 410 sets it, reports the
            // position and posts a PlayerTask of kind 1, which calls startCapture. A later 403 or
            // 410 with the flag still set shows the expired-link error. Nothing here clears the
            // flag.
            if (!activity.pendingRestart) {
                activity.pendingRestart = true;
                activity.reportPosition();
                activity.handler.post(new PlayerTask(activity, 1));
                return;
            }
            // Reached only on a repeat 403 or 410; false is passed to showError here as in every
            // other error path of this method.
            activity.showError(PlaybackError.linkExpired, false);
            return;
        }
        String codeName = null;
        // Codes with a known name are shown by name in a generic message; unknown codes fall
        // through with codeName still null.
        switch (error.errorCode) {
            // Each listed code only sets codeName; its break leads to the shared message below.
            case -110: {
                codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
            }
            break;
            case -109: {
                codeName = "ERROR_CODE_END_OF_PLAYLIST";
            }
            break;
            case -108: {
                codeName = "ERROR_CODE_SETUP_REQUIRED";
            }
            break;
            case -107: {
                codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
            }
            break;
            case -106: {
                codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
            }
            break;
            case -105: {
                codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
            }
            break;
            case -104: {
                codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
            }
            break;
            case -103: {
                codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
            }
            break;
            case -102: {
                codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
            }
            break;
            case -100: {
                codeName = "ERROR_CODE_DISCONNECTED";
            }
            break;
            case -6: {
                codeName = "ERROR_CODE_NOT_SUPPORTED";
            }
            break;
            case -4: {
                codeName = "ERROR_CODE_PERMISSION_DENIED";
            }
            break;
            case -3: {
                codeName = "ERROR_CODE_BAD_VALUE";
            }
            break;
            case -2: {
                codeName = "ERROR_CODE_INVALID_STATE";
            }
            break;
            case 1000: {
                codeName = "ERROR_CODE_UNSPECIFIED";
            }
            break;
            case 1001: {
                codeName = "ERROR_CODE_REMOTE_ERROR";
            }
            break;
            case 1002: {
                codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
            }
            break;
            case 1003: {
                codeName = "ERROR_CODE_TIMEOUT";
            }
            break;
            case 1004: {
                codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
            }
            break;
            case 2000: {
                codeName = "ERROR_CODE_IO_UNSPECIFIED";
            }
            break;
            case 2003: {
                codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
            }
            break;
            case 2004: {
                codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
            }
            break;
            case 2005: {
                codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
            }
            break;
            case 2006: {
                codeName = "ERROR_CODE_IO_NO_PERMISSION";
            }
            break;
            case 2007: {
                codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
            }
            break;
            case 2008: {
                codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
            }
            break;
            case 3001: {
                codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            }
            break;
            case 3002: {
                codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            }
            break;
            case 3003: {
                codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            }
            break;
            case 3004: {
                codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
            }
            break;
            case 4001: {
                codeName = "ERROR_CODE_DECODER_INIT_FAILED";
            }
            break;
            case 4002: {
                codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
            }
            break;
            case 4003: {
                codeName = "ERROR_CODE_DECODING_FAILED";
            }
            break;
            case 4004: {
                codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
            }
            break;
            case 4005: {
                codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            }
            break;
            case 4006: {
                codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
            }
            break;
            case 5001: {
                codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            }
            break;
            case 5002: {
                codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            }
            break;
            case 5003: {
                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
            }
            break;
            case 5004: {
                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
            }
            break;
            case 6000: {
                codeName = "ERROR_CODE_DRM_UNSPECIFIED";
            }
            break;
            case 6001: {
                codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
            }
            break;
            case 6002: {
                codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
            }
            break;
            case 6003: {
                codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
            }
            break;
            case 6004: {
                codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
            }
            break;
            case 6005: {
                codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
            }
            break;
            case 6006: {
                codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
            }
            break;
            case 6007: {
                codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
            }
            break;
            case 6008: {
                codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
            }
            break;
            case 7000: {
                codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
            }
            break;
            case 7001: {
                codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
            }
            break;
            // 2001 and 2002 bypass the generic message and return at once with the unreachable
            // error.
            case 2001: {
                activity.showError(PlaybackError.unreachable, false);
                return;
            }
            case 2002: {
                activity.showError(PlaybackError.unreachable, false);
                return;
            }
        }

        // Fallback for codes the switch does not list: errorCode 1000005 gives custom error code,
        // while 2009 or -1 gives invalid error code.
        if (codeName == null) {
            codeName = ((error.errorCode >= 1000000) ? "custom error code" : "invalid error code");
        }
        // The chosen name is formatted into a string resource and shown through a new
        // PlaybackError with 0 as its second argument.
        String msg = activity.getString(2131820685, codeName);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        activity.showError(new PlaybackError(msg, 0), false);
    }

    /**
     * Keeps the screen-on window flag matching isPlaying, then refreshes the controls in either
     * case.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        PlayerActivity activity = this.activity;
        Window window = activity.getWindow();
        if (isPlaying) {
            // The screen is kept on only while playing.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        PlayerActivity.refreshControls(activity);
    }

    /**
     * Refreshes the controls on every change and reports the position whenever playback is set to
     * pause, whatever the reason code.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerActivity activity = this.activity;
        PlayerActivity.refreshControls(activity);
        if (!playWhenReady) {
            activity.reportPosition();
        }
    }

    /**
     * Only STATE_ENDED is handled; idle, buffering and ready changes do nothing here.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            PlayerActivity activity = this.activity;
            // resumeSaveDisabled is set before the background task is submitted and before finish,
            // and startPositionMs is zeroed so that no end position stays stored.
            activity.resumeSaveDisabled = true;
            TaskRunner.submit(new DispatchTask(5, activity), new ErrorHandler(1));
            activity.startPositionMs = 0L;
            activity.finish();
        }
    }
}
