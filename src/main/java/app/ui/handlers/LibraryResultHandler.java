/*
 * Handles results for the library screen. Kind 0 opens the detail screen for a tapped movie,
 * passing it as the "movie" extra. Any other kind takes the loaded language counts and sorts them
 * with SortComparator. It then either sets an empty status text, or rebuilds the language chips,
 * searches the first language and focuses its chip.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.catalog2.Movie;
import app.catalog2.SavedCount;
import app.catalog2.SortComparator;

import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/** Opens a movie's details, or shows the loaded languages as chips. */
public final class LibraryResultHandler implements Function1 {
    public final int kind;
    public final LibraryActivity activity;

    public LibraryResultHandler(LibraryActivity libraryActivity, int kind) {
        this.kind = kind;
        this.activity = libraryActivity;
    }

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        LibraryActivity libraryActivity = this.activity;
        switch (this.kind) {
            case 0:
                Movie movie = (Movie) argument;
                Intrinsics.checkNotNullParameter(movie, "it");
                Intent intent = new Intent(libraryActivity, DetailActivity.class).putExtra("movie", movie);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                libraryActivity.startActivity(intent);
                break;
            default:
                app.task.Result result = (app.task.Result) argument;
                Object value = result.value;
                // A failed load shows as an empty list.
                if (value instanceof app.task.Result.Failure) {
                    value = CollectionsKt.emptyList();
                }
                // The sorted list replaces the activity's languages and decides the empty case
                // below; SortComparator with kind 2 supplies the order.
                libraryActivity.languages = CollectionsKt.sortedWith((Iterable) value, new SortComparator(2, libraryActivity));
                if (libraryActivity.languages.isEmpty()) {
                    // With no languages, only the status text is set and the existing chips are
                    // left alone.
                    libraryActivity.status.setText(2131820670);
                    break;
                } else {
                    // Old chips are removed first, so a repeated result doesn't duplicate them.
                    libraryActivity.languageChips.removeAllViews();
                    for (SavedCount savedCount : (List<SavedCount>) (List) libraryActivity.languages) {
                        // Each chip gets a kind 1 LanguageChipTask, so tapping it searches that
                        // chip's language.
                        libraryActivity.languageChips.addView(libraryActivity.createChip(new LanguageChipTask(libraryActivity, savedCount, 1)));
                    }
                    libraryActivity.updateLanguageChips();
                    // The first language after sorting is searched at once. The list is non-empty
                    // here, so first does not throw.
                    libraryActivity.search((String) ((SavedCount) CollectionsKt.first(libraryActivity.languages)).item);
                    View firstChip = libraryActivity.languageChips.getChildAt(0);
                    // Focus moves only if the chip group has a child at index 0.
                    if (firstChip != null) {
                        firstChip.requestFocus();
                        break;
                    }
                }
                break;
        }
        return unit;
    }
}
