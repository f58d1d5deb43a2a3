/*
 * Saves one playback position and duration for the activity's current movie when invoked, using
 * values captured at construction. The timestamp comes from the catalog's clock at invoke time. A
 * failed save is logged rather than thrown, so once the save is reached the function returns Unit.
 */
package app.ui.handlers;

import android.util.Log;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.PlayerActivity;

import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.task.Result;

public final class SaveCatalogTask implements kotlin.jvm.functions.Function0 {
    public final PlayerActivity activity;
    public final long positionMs;
    public final long durationMs;

    public SaveCatalogTask(PlayerActivity activity, long positionMs, long durationMs) {
        this.activity = activity;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke() {
        long pos = this.positionMs;
        long dur = this.durationMs;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PlayerActivity activity = this.activity;
        TorlanorApp app = activity.app;
        // The app and movie checks sit outside the try, so an uninitialized property still throws
        // to the caller.
        if (app == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        MovieRepository catalog = app.getCatalog();
        Movie movie = activity.movie;
        if (movie == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        Object result;
        try {
            catalog.database.saveProgress(movie, pos, dur, ((Number) catalog.clock.invoke()).longValue());
            result = unit;
        } catch (Throwable t) {
            // Any Throwable from the save, Errors included, is wrapped as a failure result; only
            // its simple class name is logged, not its message.
            result = Result.createFailure(t);
        }
        Throwable throwable = Result.exceptionOrNull(result);
        if (throwable != null) {
            Log.w("EtvDiag", "catalog: save failed " + throwable.getClass().getSimpleName());
        }
        return unit;
    }
}
