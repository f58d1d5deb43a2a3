/*
 * Saves or removes the current movie's favorite entry in the catalog database and returns Unit; it
 * is the background task that DetailClickHandler submits. Removing deletes the favorites row by
 * movie id, while adding writes the movie row and the favorite row and trims the movie table, all
 * in one transaction. A movie with an empty id is skipped, and nothing is written.
 */
package app.ui.handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.catalog2.MovieSource;
import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.DetailActivity;
import app.catalog3.CursorMapper;

public final class FavoriteWriter implements kotlin.jvm.functions.Function0 {
    public final DetailActivity activity;
    public final boolean add;

    public FavoriteWriter(DetailActivity activity, boolean add) {
        this.activity = activity;
        this.add = add;
    }

    @Override
    public final Object invoke() {
        DetailActivity activity = this.activity;
        TorlanorApp torlanorApp = activity.app;
        if (torlanorApp == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        MovieRepository repository = torlanorApp.getCatalog();
        Movie movie = activity.movie;
        if (movie == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        CursorMapper catalogDatabase = repository.database;
        // One clock reading stamps both the movie row and the favorite's added_at, so the two
        // share a timestamp.
        long now = ((Number) repository.clock.invoke()).longValue();
        String movieId = movie.movieId;
        if (movieId.length() != 0) {
            if (!this.add) {
                catalogDatabase.writableDb().delete("favorites", "movie_id = ?", new String[]{movieId});
            } else {
                // The movie row and the favorite row are written together.
                SQLiteDatabase db = catalogDatabase.writableDb();
                // If any step throws, setTransactionSuccessful is not reached, so endTransaction
                // rolls back every write in this block and the exception leaves the method.
                db.beginTransaction();
                try {
                    catalogDatabase.upsertMovie(movie, MovieSource.OPENED, now, 0);
                    SQLiteDatabase writable = catalogDatabase.writableDb();
                    ContentValues values = new ContentValues();
                    values.put("movie_id", movieId);
                    values.put("added_at", Long.valueOf(now));
                    // Favoriting again replaces the row and its added_at time.
                    writable.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // Trimming runs inside the same transaction, after the new favorite row is
                    // written.
                    catalogDatabase.trimMovies();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
