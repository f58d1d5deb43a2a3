package app.catalog2;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.LibraryActivity;

import app.catalog.Language;
import kotlin.jvm.internal.Intrinsics;
import M0.l_2;
import kotlin.Pair;

import java.util.Comparator;

/** Comparators selected by [kind]: tie-breaks on title or year, or the selected language first. */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public SortComparator(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Case 0 breaks ties with another SortComparator by comparing titles in ascending order.
        // Case 1 breaks ties by year in descending order, because its arguments are swapped. Both
        // compare Pair objects whose field i holds a Movie.
        switch (this.kind) {
            case 0:
                int compare = ((SortComparator) this.delegate).compare(obj, obj2);
                return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((Movie) ((Pair) obj).getFirst()).title, ((Movie) ((Pair) obj2).getFirst()).title) : compare;
            case 1:
                int compare2 = ((l_2) this.delegate).compare(obj, obj2);
                return compare2 == 0 ? kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((Movie) ((Pair) obj2).getFirst()).year, ((Movie) ((Pair) obj).getFirst()).year) : compare2;
            default:
                SavedCount savedCount = (SavedCount) obj;
                SavedCount savedCount2 = (SavedCount) obj2;
                LibraryActivity libraryActivity = (LibraryActivity) this.delegate;
                TorlanorApp torlanorApp = libraryActivity.app;
                if (torlanorApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                Language language = torlanorApp.getPrefs().getLanguage();
                // The arguments are swapped, so the entry for the chosen language sorts first,
                // because true compares above false. With no language chosen, it is matched
                // against null.
                Boolean valueOf = Boolean.valueOf(Intrinsics.areEqual(savedCount2.item, language != null ? language.code : null));
                TorlanorApp torlanorApp2 = libraryActivity.app;
                if (torlanorApp2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                Language language2 = torlanorApp2.getPrefs().getLanguage();
                // The language is read separately for each side. If it changes during a sort, the
                // ordering may become inconsistent.
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) valueOf, Boolean.valueOf(Intrinsics.areEqual(savedCount.item, language2 != null ? language2.code : null)));
        }
    }
}
