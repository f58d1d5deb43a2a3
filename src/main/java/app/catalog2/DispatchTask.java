/*
 * Runs one of nine small actions, picked by kind, against the object it was built with, so one
 * Function0 type can stand in for many callbacks. The actions clear list fetch times, load
 * favourites from the database, page a row or a search, post player events from view holders,
 * delete saved progress, report that an activity is fully drawn, make a random id, and wait on a
 * latch. Any throwable an action raises escapes unchanged through sneakyThrow.
 */
package app.catalog2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.catalog3.CursorMapper;
import app.ui.handlers.FooterViewHolder;
import app.ui.handlers.MovieViewHolder;
import app.ui.handlers.RowLoader;
import app.ui.tasks.PlayerEventTask;
import app.util.Latch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import app.task.Result;
import kotlin.Unit;

import android.database.Cursor;
import android.util.Log;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.FavoritesActivity;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Lambda bodies selected by [kind], each run against the object captured at its creation site.
 */
public final class DispatchTask implements Function0 {
    /**
     * Values 0 to 8 name the cases below. Any other value waits on a latch.
     */
    public final int kind;
    /**
     * The expected type of this object depends on kind. A mismatch fails with a ClassCastException
     * when the action runs.
     */
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Object target = this.target;
            switch (kind) {
                // Setting every list's fetch time to 0 marks all stored lists as fetched at the
                // epoch.
                case 0:
                    ((MovieRepository) target).database.writableDb().execSQL("UPDATE lists SET fetched_at = 0");
                    return Unit.INSTANCE;
                // Loads up to 500 favourite films, newest first by added_at, and maps each joined
                // row to a Movie.
                case 1:
                    TorlanorApp torlanorApp = ((FavoritesActivity) target).app;
                    // An unset app field fails with an uninitialized-property error rather than a
                    // plain null dereference.
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    Cursor cursor = torlanorApp.getCatalog().database.writableDb().rawQuery("SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang FROM favorites f JOIN movies m ON m.id = f.movie_id ORDER BY f.added_at DESC LIMIT 500", null);
                    ArrayList favorites;
                    try {
                        Intrinsics.checkNotNull(cursor);
                        // The list is sized from the row count up front, so an empty result gives
                        // an empty list.
                        favorites = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            favorites.add(CursorMapper.movieFromCursor(cursor));
                        }
                    } catch (Throwable th) {
                        // Close the cursor, keeping the original failure, then rethrow it.
                        try {
                            throw th;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(cursor, th);
                        }
                    }
                    // This closes the cursor on the normal path. The catch branch above closes it
                    // on failure.
                    cursor.close();
                    return favorites;
                case 2:
                    ((RowLoader) target).loadMore();
                    return Unit.INSTANCE;
                case 3:
                    // Posts a player event of kind 7 to the item view, so it runs later on that
                    // view's message queue and not inline.
                    ViewHolder movieViewHolder = (MovieViewHolder) target;
                    movieViewHolder.itemView.post(new PlayerEventTask(7, movieViewHolder));
                    return Unit.INSTANCE;
                // Same as the previous case, but for a footer row.
                case 4:
                    ViewHolder footerViewHolder = (FooterViewHolder) target;
                    footerViewHolder.itemView.post(new PlayerEventTask(7, footerViewHolder));
                    return Unit.INSTANCE;
                case 5:
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    Unit unit = Unit.INSTANCE;
                    TorlanorApp app = playerActivity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository catalog = app.getCatalog();
                    Movie movie = playerActivity.movie;
                    if (movie == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("movie");
                        throw null;
                    }
                    String movieId = movie.movieId;
                    // The delete is wrapped in a Result-style value, so a database failure is
                    // logged as a warning with its class name and not thrown. The action returns
                    // Unit either way.
                    Object result;
                    try {
                        // Removes the saved playback position for the current film. Matching no
                        // row is not an error.
                        catalog.database.writableDb().delete("progress", "movie_id = ?", new String[]{movieId});
                        result = unit;
                    } catch (Throwable th) {
                        result = Result.createFailure(th);
                    }
                    Throwable error = Result.exceptionOrNull(result);
                    if (error != null) {
                        Log.w("EtvDiag", "catalog: " + ("save failed " + error.getClass().getSimpleName()));
                    }
                    return unit;
                case 6:
                    SearchActivity searchActivity = (SearchActivity) target;
                    String query = searchActivity.lastQuery;
                    // With no results seen yet, the search starts again at page 1. Otherwise it
                    // asks for the page after the current one, for example page 3 after page 2.
                    if (searchActivity.seenIds.isEmpty()) {
                        searchActivity.loadPage(1, query);
                    } else {
                        searchActivity.loadPage(1 + searchActivity.page, query);
                    }
                    return Unit.INSTANCE;
                case 7:
                    ((ComponentActivity) target).reportFullyDrawn();
                    // Returns null, not Unit, unlike the other actions that return nothing.
                    return null;
                case 8:
                    // Returns a fresh random UUID in its standard 36-character text form.
                    UUID uuid = UUID.randomUUID();
                    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
                    return uuid.toString();
                default:
                    Latch latch = (Latch) target;
                    // Blocks the calling thread until the latch reaches zero. An interrupt raises
                    // InterruptedException, which sneakyThrow passes on.
                    latch.countDownLatch.await();
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Rethrows without wrapping, so checked exceptions such as InterruptedException reach
            // the caller even though invoke declares none.
            throw sneakyThrow(th);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat any throwable as unchecked, while at run
        // time the same object is thrown. The return type lets call sites write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
