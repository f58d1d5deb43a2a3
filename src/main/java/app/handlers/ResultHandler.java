/*
 * Runs one of nine callbacks chosen by an integer kind; each reads the single argument and the
 * target given at construction. Kinds 0 to 7 do these jobs: release a completer, clear saved
 * preferences after a successful result, and apply resume position and favourite state to a detail
 * screen. They also open a seal view on focus, react to a login outcome during playback, show a
 * sign-in failure, fetch and judge an update manifest, and recover from corrupt session data. Any
 * other kind formats an element for a collection's string form. Each kind must be paired with the
 * target type its branch casts to, or a ClassCastException follows.
 */
package app.handlers;

import androidx.activity.result.ActivityResultLauncher;

import app.catalog2.PlaybackError;
import app.catalog2.WatchProgress;
import app.torlanor.login.ErrorState;
import app.torlanor.login.IdleState;
import app.torlanor.login.InfoState;
import app.torlanor.login.LoginFailure;
import app.torlanor.login.LoginState;
import app.task.FlagHolder;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.MovieViewHolder;

import updater.AvailableUpdate;
import updater.NoUpdate;
import updater.UpdateError;
import updater.UpdateEvent;
import updater.UpdateManager;
import updater.UpdateManifest;
import updater.UpdatePolicy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import kotlin.collections.AbstractCollection;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;

import app.task.Result.Failure;
import kotlin.Pair;
import app.task.Result;
import kotlin.Triple;
import kotlin.Unit;

import androidx.datastore.core.CorruptionException;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.Locale;


import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import sessions.SessionDataStore;
import sessions.SessionState;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Callback whose behaviour is selected by {@link #kind}.
 */
public final class ResultHandler implements Function1 {
    /**
     * Values 0 to 7 each have a branch in invoke; every other value uses the default formatting
     * branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the chosen branch, for example a Completer for 0 or
     * an update manager for 6.
     */
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for a kind 0 handler whose target is the given completer.
     */
    public ResultHandler(Completer completer, CoroutineWrapper wrapper) {
        this.kind = 0;
        this.target = completer;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches that end without their own return reach the Unit return after the switch.
        switch (kind) {
            case 0 -> {
                Completer completer = (Completer) target;
                completer.release(null);
            }

            case 1 -> {
                TorlanorApp app = (TorlanorApp) target;
                Result result = (Result) obj;
                // Only a successful result clears the stored preferences; a Failure leaves them
                // untouched.
                if (!(result.value instanceof Failure)) {
                    SharedPreferences rawPrefs = (SharedPreferences) app.getPrefs().preferences;
                    Intrinsics.checkNotNullExpressionValue(rawPrefs, "resume");
                    SharedPreferences.Editor editor = rawPrefs.edit();
                    // clear followed by apply removes every key and writes in the background, so
                    // no write failure is reported here.
                    editor.clear();
                    editor.apply();
                }

                return Unit.INSTANCE;
            }

            case 2 -> {
                DetailActivity activity = (DetailActivity) target;
                Result result = (Result) obj;
                Object value = result.value;
                // A failed lookup counts as no data, which gives the default pair of no progress
                // and not favourite.
                if (value instanceof Failure) {
                    value = null;
                }
                Pair pair = (Pair) value;
                if (pair == null) {
                    pair = new Pair(null, Boolean.FALSE);
                }

                WatchProgress progress = (WatchProgress) pair.getFirst();
                boolean favorite = ((Boolean) pair.getSecond()).booleanValue();

                long startPositionMs = 0L;
                if (progress != null) {
                    long positionMs = progress.positionMs;
                    long durationMs = progress.durationMs;

                    // Progress is ignored if less than 30 seconds has been watched, or if a known
                    // duration shows 95 percent or more. Examples: 20,000 ms gives 0; 95,000 of
                    // 100,000 ms sits at the 95 percent mark and also gives 0; 60,000 of 100,000
                    // resumes at 60,000. A duration of 0 or less turns the 95 percent test off.
                    WatchProgress resumeProgress = (positionMs < 30_000L || (durationMs > 0L && (double) positionMs >= durationMs * 0.95D)) ? null : progress;
                    if (resumeProgress != null) {
                        startPositionMs = resumeProgress.positionMs;
                    }
                }

                activity.startPosition = startPositionMs;
                if (startPositionMs > 0L) {
                    TextView playButton = activity.playButton;
                    // The throw helper raises an error when this view field was never assigned, so
                    // the throw null after it never runs.
                    if (playButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playButton");
                        throw null;
                    }

                    // The resume label shows the formatted saved position, and only this branch
                    // makes the start-over button visible.
                    playButton.setText(activity.getString(2131820694, MovieUiHelpers.formatDuration(startPositionMs)));
                    View startOverButton = activity.startOverButton;
                    if (startOverButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startOverButton");
                        throw null;
                    }

                    startOverButton.setVisibility(View.VISIBLE);
                } else {
                    TextView playButton = activity.playButton;
                    if (playButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playButton");
                        throw null;
                    }

                    playButton.setText(2131820684);
                    View startOverButton = activity.startOverButton;
                    if (startOverButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startOverButton");
                        throw null;
                    }

                    // A focused start-over button is about to be hidden, so focus moves to the
                    // play button first.
                    if (startOverButton.isFocused()) {
                        View playButtonView = activity.playButton;
                        if (playButtonView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playButton");
                            throw null;
                        }

                        playButtonView.requestFocus();
                    }

                    View startOverView = activity.startOverButton;
                    if (startOverView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startOverButton");
                        throw null;
                    }

                    startOverView.setVisibility(View.GONE);
                }

                activity.isFavorite = favorite;
                activity.updateFavoriteButton();
                // The ready flag is cleared before playMovie, so this callback starts playback at
                // most once per set flag, from the resolved position.
                if (activity.ready) {
                    activity.ready = false;
                    activity.playMovie(startPositionMs);
                }

                return Unit.INSTANCE;
            }

            case 3 -> {
                MovieViewHolder holder = (MovieViewHolder) target;
                Boolean focused = (Boolean) obj;
                holder.mustWatchSeal.setOpen(focused.booleanValue(), true);
            }

            case 4 -> {
                PlayerActivity activity = (PlayerActivity) target;
                LoginState outcome = (LoginState) obj;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                TorlanorApp app;
                // IdleState sets the signed-in flag, clears the catalog's cached flag and starts
                // capture.
                if (outcome.equals(IdleState.INSTANCE)) {
                    app = activity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }

                    app.getPrefs().setSignedIn(true);
                    app = activity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }

                    app.getCatalog().cachedFlag = null;
                    activity.startCapture();
                } else {
                    // ErrorState shows the unreachable error with the flag false; an outcome that
                    // is none of Idle, Info or Error throws NoWhenBranchMatchedException.
                    if (!(outcome instanceof InfoState)) {
                        if (outcome instanceof ErrorState) {
                            activity.showError(PlaybackError.unreachable, false);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }

                        return Unit.INSTANCE;
                    }

                    app = activity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }

                    // InfoState marks the user as signed out, shows the localized message as an
                    // error, then opens sign-in with first_run false and that same message.
                    app.getPrefs().setSignedIn(false);
                    String localized = activity.getString(2131820716, ((InfoState) outcome).message);
                    Intrinsics.checkNotNullExpressionValue(localized, "getString(...)");
                    activity.showError(new PlaybackError(localized, 0), true);
                    ActivityResultLauncher launcher = activity.signInLauncher;
                    Intent intent = new Intent(activity, SignInActivity.class).putExtra("first_run", false).putExtra("message", localized);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    launcher.launch(intent);
                }

                return Unit.INSTANCE;
            }

            case 5 -> {
                SignInActivity activity = (SignInActivity) target;
                LoginFailure failure = (LoginFailure) obj;
                Intrinsics.checkNotNullParameter(failure, "failure");
                // Drops the pending request and ends the loading state before showing the failure
                // text and focusing the password field.
                activity.signInRequest = null;
                activity.setLoading(false);
                TextView status = activity.status;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }

                status.setText(failure.message);
                View passwordView = activity.password;
                if (passwordView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("password");
                    throw null;
                }

                passwordView.requestFocus();
            }

            case 6 -> {
                UpdateManager manager = (UpdateManager) target;
                FlagHolder flag = (FlagHolder) obj;
                Intrinsics.checkNotNullParameter(flag, "it");
                Object fetchResult;
                try {
                    // Any throwable from fetch is wrapped as a failure result, so fetch errors end
                    // up in the returned triple instead of propagating.
                    fetchResult = manager.fetcher.fetch();
                } catch (Throwable throwable) {
                    fetchResult = Result.createFailure(throwable);
                }

                // The event defaults to an error and is replaced only when the fetched text parses
                // into a valid manifest.
                UpdateEvent event = UpdateError.INSTANCE;
                Throwable thrown = Result.exceptionOrNull(fetchResult);
                if (thrown == null) {
                    String raw = (String) fetchResult;

                    UpdateManifest manifest;
                    try {
                        JSONObject json = new JSONObject(raw);
                        // A missing apkUrl, sha256, versionCode or versionName throws
                        // JSONException, which leaves no manifest. notes and minVersionCode
                        // default to empty and 0.
                        String apkUrl = StringsKt.trim(json.getString("apkUrl")).toString();
                        String sha256 = StringsKt.trim(json.getString("sha256")).toString();
                        boolean httpsPrefix = StringsKt.startsWith(apkUrl, "https://", false);
                        int versionCode = json.getInt("versionCode");
                        String versionName = StringsKt.trim(json.getString("versionName")).toString();
                        String normalizedSha = sha256.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(normalizedSha, "toLowerCase(...)");

                        String notes = StringsKt.trim(json.optString("notes", "")).toString();
                        int minVersionCode = json.optInt("minVersionCode", 0);

                        manifest = new UpdateManifest(versionCode, minVersionCode, versionName, apkUrl, normalizedSha, notes);
                        Regex pattern = UpdateManifest.hashPattern;
                        // The manifest is kept only with an https URL, a sha256 matching the hash
                        // pattern, a positive versionCode and a non-empty versionName. Otherwise
                        // it becomes null and the event stays an error.
                        manifest = httpsPrefix && pattern.matches(sha256) && versionCode > 0 && versionName.length() > 0 ? manifest : null;
                    } catch (JSONException ignored) {
                        manifest = null;
                    }

                    if (manifest != null) {
                        UpdatePolicy policy;
                        // The check is against 3: a versionCode of 3 or less means no update, and
                        // otherwise a minVersionCode above 3 forces it. Example: versionCode 5
                        // with minVersionCode 4 is FORCED, and with the default 0 it is OPTIONAL.
                        if (manifest.versionCode <= 3) {
                            policy = UpdatePolicy.NONE;
                        } else if (3 < manifest.minVersionCode) {
                            policy = UpdatePolicy.FORCED;
                        } else {
                            policy = UpdatePolicy.OPTIONAL;
                        }

                        event = policy == UpdatePolicy.NONE ? NoUpdate.INSTANCE : new AvailableUpdate(manifest, policy);
                    }
                }

                // When no update applies, the manager's job is cancelled with a null cause.
                if (event.equals(NoUpdate.INSTANCE)) {
                    manager.getJob().cancel(null);
                }

                AvailableUpdate available = null;
                if (event instanceof AvailableUpdate) {
                    available = (AvailableUpdate) event;
                }

                // Only an available update looks for a ready APK matching its manifest; every
                // other event gets null.
                File file = available != null
                        ? manager.findReadyApk(available.manifest)
                        : null;

                // Returns the event, the ready file or null, and the fetch exception or null. A
                // JSON or validation failure therefore gives an error event paired with a null
                // exception.
                return new Triple(event, file, Result.exceptionOrNull(fetchResult));
            }

            case 7 -> {
                SessionDataStore asyncSupplier = (SessionDataStore) target;
                CorruptionException corruptionException = (CorruptionException) obj;
                Intrinsics.checkNotNullParameter(corruptionException, "ex");
                // Corrupt session data is replaced by the store's default value, wrapped in a
                // SessionState whose other two fields are null, so reading continues instead of
                // failing.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionException);
                Object supplier = asyncSupplier.dataStore.getDefault(null);
                return new SessionState(supplier, null, null);
            }

            default -> {
                // Comparing by reference keeps a collection that contains itself from recursing in
                // its string form; it prints a placeholder instead.
                return obj == (AbstractCollection) target
                        ? "(this Collection)"
                        : String.valueOf(obj);
            }
        }

        return Unit.INSTANCE;
    }
}
