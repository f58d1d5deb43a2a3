/*
 * Runs a library action chosen by kind. Kind 0 clears the source filter, redraws the source chips
 * and starts a fresh load; kind 1 calls startLoad with false. Any other kind counts the saved
 * movies per language and returns them as SavedCount entries. The counting branch needs the
 * activity's app field and throws if it is unset.
 */
package app.ui.handlers;

import android.database.Cursor;

import app.catalog2.MovieRepository;
import app.catalog2.SavedCount;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.LibraryActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Clears the source filter, loads more, or reads the saved languages with their movie counts, largest first. */
public final class LibraryLoadTask implements Function0 {
    public final int kind;
    public final LibraryActivity activity;

    public LibraryLoadTask(LibraryActivity libraryActivity, int kind) {
        this.kind = kind;
        this.activity = libraryActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LibraryActivity libraryActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Cleared before the chips are redrawn and the load restarts, so both happen with
                // no filter.
                libraryActivity.source = null;
                libraryActivity.updateSourceChips();
                libraryActivity.startLoad(true);
                return unit;
            case 1:
                libraryActivity.startLoad(false);
                return unit;
            default:
                TorlanorApp torlanorApp = libraryActivity.app;
                if (torlanorApp != null) {
                    MovieRepository catalog = torlanorApp.getCatalog();
                    // Groups all saved movies by language. For example, 40 rows in "ta" and 12 in
                    // "hi" come back as (40, ta) and then (12, hi).
                    Cursor cursor = catalog.database.writableDb().rawQuery("SELECT lang, COUNT(*) AS n FROM movies GROUP BY lang ORDER BY n DESC", null);
                    ArrayList languages;
                    try {
                        languages = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String lang = cursor.getString(0);
                            // Column 0 is the language and column 1 the count; SavedCount takes
                            // the count first.
                            languages.add(new SavedCount(cursor.getInt(1), lang));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(cursor, th);
                        }
                    }
                    // With a null cause, closeFinally just closes the cursor on success.
                    CloseableKt.closeFinally(cursor, null);
                    return languages;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
        }
    }
}
