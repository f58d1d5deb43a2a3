/*
 * Handles a tap on a library chip. Kind 0 makes the chip's source the active filter, redraws the
 * source chips and starts a fresh load; any other kind searches the library for the chip's
 * language. The entry's item is cast to MovieSource or to String to match the kind.
 */
package app.ui.handlers;

import app.catalog2.MovieSource;
import app.catalog2.SavedCount;

import com.pelnomex.einthusantv.ui.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageChipTask implements Function0 {
    public final int kind;
    public final LibraryActivity activity;
    public final SavedCount entry;

    public LanguageChipTask(LibraryActivity libraryActivity, SavedCount savedCount, int kind) {
        this.kind = kind;
        this.activity = libraryActivity;
        this.entry = savedCount;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SavedCount savedCount = this.entry;
        LibraryActivity libraryActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The source is stored first, so the chip redraw and the load both run after the
                // new filter is in place.
                libraryActivity.source = (MovieSource) savedCount.item;
                libraryActivity.updateSourceChips();
                libraryActivity.startLoad(true);
                break;
            default:
                libraryActivity.search((String) savedCount.item);
                break;
        }
        return unit;
    }
}
