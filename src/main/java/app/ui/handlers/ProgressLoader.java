/*
 * Runs no-argument actions for the main screen, chosen by kind: loading up to 50 recent
 * watch-progress rows from the database and keeping those still in progress, showing a banner,
 * building a SectionState whose click handler is a MainActivityHandler of kind 3, or wrapping the
 * lazily held section in a one-element list. Any throwable, checked or not, leaves invoke
 * unchanged through rethrow.
 */
package app.ui.handlers;

import android.database.Cursor;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import java.util.ArrayList;

import app.catalog2.Movie;
import app.catalog2.WatchProgress;
import app.catalog2.Watching;
import app.catalog3.CursorMapper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.catalog2.ListOrder;

public final class ProgressLoader implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public ProgressLoader(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            MainActivity mainActivity = this.activity;
            switch (kind) {
                case 0: {
                    TorlanorApp torlanorApp = mainActivity.app;
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    // Columns 0 to 13 are the movie fields read by movieFromCursor and 14 to 16
                    // are the progress position, duration and update time read below; the query
                    // joins each progress row to its movie, newest first, at most 50 rows.
                    Cursor cursor = torlanorApp.getCatalog().database.writableDb().rawQuery("SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang, p.position_ms, p.duration_ms, p.updated_at FROM progress p JOIN movies m ON m.id = p.movie_id ORDER BY p.updated_at DESC LIMIT 50", null);
                    ArrayList watchingList;
                    try {
                        Intrinsics.checkNotNull(cursor);
                        watchingList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Movie movie = CursorMapper.movieFromCursor(cursor);
                            watchingList.add(new Watching(movie, new WatchProgress(movie.movieId, cursor.getLong(14), cursor.getLong(15), cursor.getLong(16))));
                        }
                    } catch (Throwable e) {
                        // Closes the cursor and propagates the original failure.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    // On the success path the cursor is closed here; the catch path closes it
                    // through closeFinally instead.
                    cursor.close();
                    // Keeps entries watched for at least 30 seconds and not yet 95% complete.
                    ArrayList inProgress = new ArrayList();
                    for (Object entry : watchingList) {
                        Watching watching = (Watching) entry;
                        long positionMs = watching.progress.positionMs;
                        long durationMs = watching.progress.durationMs;
                        // A duration of 0 or less counts as unknown, so only the 30-second floor
                        // applies; e.g. 45000 ms of 60000 passes since 45000 < 57000, while 58000
                        // ms or 20000 ms is dropped.
                        if (positionMs >= 30000 && (durationMs <= 0 || positionMs < 0.95d * durationMs)) {
                            inProgress.add(entry);
                        }
                    }
                    // Re-sorted with ListOrder(3), so the result follows that comparator rather
                    // than the query's order.
                    return CollectionsKt.sortedWith(inProgress, new ListOrder(3));
                }
                case 1: {
                    mainActivity.showBanner(mainActivity.getString(2131820713));
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Its click handler opens the player or the detail screen through
                    // MainActivityHandler kind 3.
                    return new SectionState(mainActivity, new MainActivityHandler(mainActivity, 3));
                }
                default: {
                    return CollectionsKt.listOf((SectionState) mainActivity.rowsLazy.getValue());
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
