/*
 * Runs catalog database work for the detail screen as zero-argument tasks chosen by kind. Kind 0
 * records the current movie in the catalog with the OPENED source and the repository clock's time,
 * and only logs a failed save. Any other kind reads the saved watch progress and the favorite
 * status for the movie and returns them as a Pair of a WatchProgress or null and a Boolean. Both
 * paths read the activity's app and movie properties and throw if either has not been set yet, so
 * the activity must assign both before running these tasks.
 */
package app.ui.handlers;

import android.database.Cursor;
import android.util.Log;

import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.catalog2.MovieSource;
import app.catalog2.WatchProgress;
import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.DetailActivity;
import kotlin.collections.CollectionsKt;
import app.task.Result;

public final class DetailLoader implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DetailActivity activity;

    public DetailLoader(DetailActivity detailActivity, int kind) {
        this.kind = kind;
        this.activity = detailActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Records the movie as opened; a failed save is only logged.
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                final DetailActivity detailActivity = this.activity;
                TorlanorApp torlanorApp = detailActivity.app;
                if (torlanorApp == null) {
                    // Fails with an uninitialized-property error when the activity has not
                    // assigned app yet.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                MovieRepository repository = torlanorApp.getCatalog();
                Movie movie = detailActivity.movie;
                if (movie == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                Object outcome;
                try {
                    repository.database.insertMovies(CollectionsKt.listOf(movie), MovieSource.OPENED,
                            ((Number) repository.clock.invoke()).longValue(), 0);
                    outcome = unit;
                } catch (Throwable th) {
                    // Any Throwable from the insert becomes a failure value instead of
                    // propagating, so a failed save never escapes this task.
                    outcome = Result.createFailure(th);
                }
                Throwable error = app.task.Result.exceptionOrNull(outcome);
                if (error != null) {
                    // Only the exception's simple class name is logged, not its message.
                    Log.w("EtvDiag", "catalog: save failed ".concat(error.getClass().getSimpleName()));
                }
                return unit;
            default:
                // Loads the saved playback position and whether the movie is a favorite.
                DetailActivity screen = this.activity;
                TorlanorApp progressApp = screen.app;
                if (progressApp == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                MovieRepository progressRepository = progressApp.getCatalog();
                Movie progressMovie = screen.movie;
                if (progressMovie == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                String progressMovieId = progressMovie.movieId;
                String[] progressArgs = {progressMovieId};
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progressMovieId, "movieId");
                // Progress is looked up by movie id; only the first row is used, and no row means
                // the movie has no saved position.
                Cursor cursor = progressRepository.database.writableDb()
                        .rawQuery("SELECT position_ms, duration_ms, updated_at FROM progress WHERE movie_id = ?",
                        progressArgs);
                WatchProgress watchProgress;
                try {
                    // The getLong indexes 0, 1 and 2 follow the SELECT column order: position_ms,
                    // duration_ms, updated_at.
                    watchProgress = cursor.moveToFirst()
                            ? new WatchProgress(progressMovieId, cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)) : null;
                } catch (Throwable th) {
                    // On an error the cursor is closed with the original throwable attached and
                    // the error is rethrown; on success it is closed below with no cause.
                    try {
                        throw th;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(cursor, th);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(cursor, null);
                TorlanorApp favoriteApp = screen.app;
                if (favoriteApp == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                MovieRepository favoriteRepository = favoriteApp.getCatalog();
                Movie favoriteMovie = screen.movie;
                if (favoriteMovie == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                String movieId = favoriteMovie.movieId;
                String[] favoriteArgs = {movieId};
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(movieId, "movieId");
                // Favorite status is just whether any row exists for the id; the selected value 1
                // is never read.
                Cursor favoriteCursor = favoriteRepository.database.writableDb()
                        .rawQuery("SELECT 1 FROM favorites WHERE movie_id = ?", favoriteArgs);
                boolean favorite;
                try {
                    favorite = favoriteCursor.moveToFirst();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(favoriteCursor, th);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(favoriteCursor, null);
                // A Pair of null and false means the movie has neither a progress row nor a
                // favorites row.
                return new kotlin.Pair(watchProgress, Boolean.valueOf(favorite));
        }
    }
}
