/*
 * Immutable result of parsing one results page: the movies found, the page number, whether a later
 * page exists, and the signed-in state, which is null when the page gave no signal. withMovies
 * swaps in another movie list and keeps the other three values.
 */
package app.catalog2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ResultsPage implements CatalogPage {

    public final List movies;
    public final int page;
    public final boolean hasMore;
    public final Boolean signedIn;

    public ResultsPage(List movies, int page, boolean hasMore, Boolean signedIn) {
        this.movies = movies;
        this.page = page;
        this.hasMore = hasMore;
        this.signedIn = signedIn;
    }

    public static ResultsPage withMovies(ResultsPage resultsPage, List list) {
        // Only the list changes; page, hasMore and signedIn are carried over as they are.
        return new ResultsPage(list, resultsPage.page, resultsPage.hasMore, resultsPage.signedIn);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof ResultsPage) {
            ResultsPage resultsPage = (ResultsPage) obj;
            if (!Intrinsics.areEqual(this.movies, resultsPage.movies)) return false;
            if (this.page != resultsPage.page) return false;
            if (this.hasMore != resultsPage.hasMore) return false;
            if (Intrinsics.areEqual(this.signedIn, resultsPage.signedIn)) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; a null signedIn
        // hashes to 0 below.
        int hashCode = ((Integer.hashCode(this.page) + (this.movies.hashCode() * 31)) * 31) + (this.hasMore ? 1231 : 1237);
        Boolean signedIn = this.signedIn;
        return (hashCode * 31) + (signedIn == null ? 0 : signedIn.hashCode());
    }

    @Override
    public final String toString() {
        return "ResultsPage(movies=" + this.movies + ", page=" + this.page + ", hasMore=" + this.hasMore + ", signedIn=" + this.signedIn + ")";
    }
}
