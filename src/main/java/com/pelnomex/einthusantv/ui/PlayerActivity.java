package com.pelnomex.einthusantv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import app.catalog.Language;
import app.catalog2.AppError;
import app.catalog2.Movie;
import app.catalog2.SignInRequired;
import app.handlers.ResultHandler;
import app.task.TaskRunner;
import app.torlanor.login.StreamCapture;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.OverlayHideTask;
import app.ui.handlers.PlayerClickListener;
import app.ui.handlers.PlayerEventListener;
import app.ui.handlers.PlayerTask;
import app.ui.handlers.SaveCatalogTask;
import com.pelnomex.einthusantv.R;
import com.pelnomex.einthusantv.TorlanorApp;
import handlers.ErrorHandler;

/**
 * Plays a movie (extras "movie" and "start_ms"): its stream is captured from the watch page, then played with
 * ExoPlayer from the start position. The position is saved every 15 s and on pause; the overlay shows the title and
 * progress while paused; errors show their text with Retry, Close and, when signing in would help, Sign in.
 */
public final class PlayerActivity extends AppCompatActivity {

    public TorlanorApp app;
    public Movie movie;
    public ExoPlayer player;
    public long startPositionMs;
    public boolean pendingRestart;
    public boolean resumeSaveDisabled;
    public boolean signInTried;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View overlay;
    public PlayerView playerView;
    public TextView statusText;
    public TextView positionText;
    public ProgressBar progressBar;
    public View errorPanel;
    public Button retryButton;
    public Button signInButton;
    public StreamCapture capture;
    public final OverlayHideTask saveTask = new OverlayHideTask(this, 0);
    public final OverlayHideTask progressTask = new OverlayHideTask(this, 1);
    public final PlayerTask hideTask = new PlayerTask(this, 0);

    /**
     * A field initializer registers this before the activity starts, which
     * registerForActivityResult requires. Only a successful sign-in restarts the capture.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    startCapture();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TorlanorApp) getApplication();
        movie = (Movie) getIntent().getSerializableExtra("movie");
        // Without a movie there is nothing to play; the screen finishes before any view is set up.
        if (movie == null) {
            finish();
            return;
        }
        // 0 plays from the beginning.
        startPositionMs = getIntent().getLongExtra("start_ms", 0L);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);
        overlay = findViewById(R.id.player_overlay);
        statusText = findViewById(R.id.player_status);
        positionText = findViewById(R.id.player_position);
        progressBar = findViewById(R.id.player_progress);
        errorPanel = findViewById(R.id.player_error);
        retryButton = findViewById(R.id.player_retry);
        signInButton = findViewById(R.id.player_sign_in);
        ((TextView) findViewById(R.id.player_title)).setText(movie.title);
        retryButton.setOnClickListener(new PlayerClickListener(this, 0));
        findViewById(R.id.player_close).setOnClickListener(new PlayerClickListener(this, 1));
        signInButton.setOnClickListener(new PlayerClickListener(this, 2));
        startCapture();
    }

    /** Finds the stream anew: drops any player, loads the watch page and plays what it requests. */
    public void startCapture() {
        // releasePlayer saves the current position into startPositionMs first, so a retry resumes
        // where playback stopped.
        releasePlayer();
        if (capture != null) {
            // The previous capture is ended so its checks stop and its WebView is destroyed.
            capture.reset();
        }
        errorPanel.setVisibility(View.GONE);
        overlay.setVisibility(View.VISIBLE);
        statusText.setText(R.string.player_loading);
        // The flag is read again on each attempt, so a sign-in made since the last one counts.
        boolean signedIn = app.getPrefs().prefs.getBoolean("signed_in", false);
        capture = new StreamCapture(this, signedIn, url -> {
            play((String) url);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            onCaptureError((AppError) error);
            return kotlin.Unit.INSTANCE;
        });
        capture.start("https://torlanor.tv/movie/watch/" + movie.movieId + "/?lang=" + movie.langSlug);
    }

    /** A signed-out capture starts the automatic sign-in once; other errors are shown. */
    private void onCaptureError(AppError error) {
        Language language = Language.find(movie.langSlug);
        // Automatic sign-in is tried once per screen; a slug that Language.find doesn't know skips
        // it.
        if (error instanceof SignInRequired && !signInTried && language != null) {
            signInTried = true;
            statusText.setText(R.string.sign_in_starting);
            // When startSignIn returns true, ResultHandler takes over; otherwise the error shows.
            if (app.getSession().startSignIn(this, language, new ResultHandler(4, this))) {
                return;
            }
        }
        // The Sign in button is offered only for SignInRequired.
        showError(error, error instanceof SignInRequired);
    }

    private void play(String url) {
        // The stream goes through the app's client: its cookies, and the site setting.
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                new androidx.media3.datasource.okhttp.OkHttpDataSource.Factory(images.ImageLoader.client))).build();
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener(this));
        // The MIME type is given so the URL is played as HLS whatever its extension; playback
        // starts at startPositionMs.
        player.setMediaItem(new MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_M3U8).build(), startPositionMs);
        player.prepare();
        player.play();
        statusText.setText(null);
        // The pending save is removed first, so a second play call still leaves only one queued.
        handler.removeCallbacks(saveTask);
        handler.postDelayed(saveTask, 15000L);
        refreshControls(this);
    }

    /** Saves the position for Resume and Continue watching, unless the movie has ended. */
    public void reportPosition() {
        if (player == null || resumeSaveDisabled) {
            return;
        }
        // Stored back so a later restart of the capture resumes from here.
        startPositionMs = player.getCurrentPosition();
        // getDuration is negative until the duration is known, so it is clamped to 0.
        long duration = Math.max(0L, player.getDuration());
        TaskRunner.submit(new SaveCatalogTask(this, startPositionMs, duration), new ErrorHandler(1));
    }

    public void updateProgress() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = Math.max(0L, player.getDuration());
        positionText.setText(MovieUiHelpers.formatDuration(position) + " / " + MovieUiHelpers.formatDuration(duration));
        // Thousandths of the duration: 30 minutes into 2 hours gives 250. An unknown duration
        // shows 0.
        progressBar.setProgress(duration > 0 ? (int) (1000 * position / duration) : 0);
    }

    /** Shows the overlay and its progress while paused; while playing it hides after a few seconds. */
    public static void refreshControls(PlayerActivity activity) {
        // Both tasks are removed before reposting, so each stays queued only once.
        activity.handler.removeCallbacks(activity.hideTask);
        activity.handler.removeCallbacks(activity.progressTask);
        activity.overlay.setVisibility(View.VISIBLE);
        activity.updateProgress();
        activity.handler.post(activity.progressTask);
        // While paused, or without a player, the overlay stays up.
        if (activity.player != null && activity.player.isPlaying()) {
            activity.handler.postDelayed(activity.hideTask, 4000L);
        }
    }

    public void showError(AppError error, boolean offerSignIn) {
        // Releasing saves the position first, so Retry resumes at the same point.
        releasePlayer();
        overlay.setVisibility(View.VISIBLE);
        statusText.setText(error.message);
        errorPanel.setVisibility(View.VISIBLE);
        signInButton.setVisibility(offerSignIn ? View.VISIBLE : View.GONE);
        // Retry takes focus so a remote can act on the error at once.
        retryButton.requestFocus();
    }

    private void releasePlayer() {
        handler.removeCallbacks(saveTask);
        handler.removeCallbacks(hideTask);
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // The position is saved before release, while the player can still report it.
            reportPosition();
            player.release();
            player = null;
            // The view is detached so it doesn't hold the released player.
            playerView.setPlayer(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the 15 s save that onStop cancelled, but only once something is playing.
        if (player != null) {
            handler.removeCallbacks(saveTask);
            handler.postDelayed(saveTask, 15000L);
        }
    }

    @Override
    protected void onStop() {
        // Periodic saves stop while the screen isn't visible.
        handler.removeCallbacks(saveTask);
        if (player != null) {
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (capture != null) {
            capture.reset();
        }
        // movie is null only when onCreate finished early, and then no player or views exist.
        if (movie != null) {
            releasePlayer();
        }
        super.onDestroy();
    }
}
