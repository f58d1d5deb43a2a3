/*
 * Orders items for sorted lists in one of three ways picked by kind. Kinds 0 and 1 wrap another
 * comparator and only decide its ties, by film title or by year, on Pair items whose first value
 * is a Movie. Any other kind ranks SavedCount items so that the language chosen in preferences
 * comes before the others.
 */
package app.catalog2;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.LibraryActivity;

import app.catalog.Language;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.Comparator;

/** Comparators selected by [kind]: tie-breaks on title or year, or the selected language first. */
public final class SortComparator implements Comparator {
    /**
     * 0 and 1 select tie-breaking. Any other value selects language ordering.
     */
    public final int kind;
    /**
     * This is a SortComparator for kind 0, a ListOrder for kind 1, and a LibraryActivity
     * otherwise.
     */
    public final Object delegate;

    public SortComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Case 0 breaks ties with another SortComparator by comparing titles in ascending order.
        // Case 1 breaks ties by year in descending order, because its arguments are swapped. Both
        // compare Pair objects whose first value is a Movie.
        switch (this.kind) {
            case 0:
                int primary = ((SortComparator) this.delegate).compare(first, second);
                // compareValues puts a null title before a non-null one. For example, when the
                // delegate gives 0, titles "Ava" and "Bala" give a negative result, so Ava comes
                // first.
                return primary == 0 ? kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((Movie) ((Pair) first).getFirst()).title, ((Movie) ((Pair) second).getFirst()).title) : primary;
            case 1:
                int byRank = ((ListOrder) this.delegate).compare(first, second);
                return byRank == 0 ? kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((Movie) ((Pair) second).getFirst()).year, ((Movie) ((Pair) first).getFirst()).year) : byRank;
            default:
                SavedCount firstCount = (SavedCount) first;
                SavedCount secondCount = (SavedCount) second;
                LibraryActivity libraryActivity = (LibraryActivity) this.delegate;
                TorlanorApp torlanorApp = libraryActivity.app;
                if (torlanorApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                // The language is read from preferences on every comparison, so a changed choice
                // applies to the next sort.
                Language language = torlanorApp.getPrefs().getLanguage();
                // Booleans order false before true, so comparing the second item's match first
                // reverses the order. An item that matches the chosen language gets -1 against one
                // that does not, so it sorts ahead. With no language chosen, each item is compared
                // with null.
                Boolean secondChosen = Boolean.valueOf(Intrinsics.areEqual(secondCount.item, language != null ? language.code : null));
                TorlanorApp appAgain = libraryActivity.app;
                if (appAgain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                Language languageAgain = appAgain.getPrefs().getLanguage();
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) secondChosen, Boolean.valueOf(Intrinsics.areEqual(firstCount.item, languageAgain != null ? languageAgain.code : null)));
        }
    }
}
