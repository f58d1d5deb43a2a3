/*
 * Applies one page of search results, or its failure, to the search screen, and always clears the
 * activity's loader first. On success it records the page number and the received movie ids, marks
 * the search done, merges the first page into the results or appends later pages, and shows the
 * load-more footer only when the page reports more results. A failure also marks the search done,
 * maps the error to a message for the user, and sets a retry footer when results are already
 * shown.
 */
package app.ui.handlers;

import app.catalog2.Movie;
import app.catalog2.PageIOException;
import app.catalog2.ParseException;
import app.catalog2.PlaybackError;
import app.catalog2.ResultsPage;
import app.catalog2.SignInRequired;
import com.pelnomex.einthusantv.ui.SearchActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SearchResultsHandler implements kotlin.jvm.functions.Function1 {
    public final SearchActivity activity;
    public final int page;

    public SearchResultsHandler(SearchActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final Object invoke(Object argument) {
        app.task.Result result = (app.task.Result) argument;
        app.catalog2.AppError shownError;
        SearchActivity activity = this.activity;
        activity.loader = null;
        Object value = result.value;
        if (!(value instanceof app.task.Result.Failure)) {
            ResultsPage resultsPage = (ResultsPage) value;
            List<Movie> list = resultsPage.movies;
            LoadState loadState = resultsPage.hasMore ? LoadState.LOAD_MORE : null;
            activity.page = resultsPage.page;
            HashSet<String> seenIds = activity.seenIds;
            ArrayList movieIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                movieIds.add(((Movie) it.next()).movieId);
            }
            // Ids are added to the shared seen set, where a HashSet collapses duplicates.
            CollectionsKt.toCollection(movieIds, seenIds);
            activity.searchDone = true;
            // The first page replaces the results, later pages are appended.
            if (page == 1) {
                activity.mergeResults(list, loadState);
            } else {
                MovieListAdapter adapter = activity.adapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.appendMovies(list, loadState);
            }
            activity.updateStatus(null);
        }
        Throwable error = app.task.Result.exceptionOrNull(value);
        if (error != null) {
            activity.searchDone = true;
            // ParseException and PageIOException are checked before the general IOException case,
            // and any other throwable falls back to a message built from its simple class name.
            if (error instanceof ParseException) {
                shownError = PlaybackError.pagesChanged;
            } else if (error instanceof PageIOException) {
                shownError = SignInRequired.signInExpired;
            } else if (error instanceof IOException) {
                shownError = PlaybackError.unreachable;
            } else {
                shownError = new PlaybackError("Something went wrong: " + error.getClass().getSimpleName());
            }
            activity.updateStatus(shownError.message);
            MovieListAdapter adapter = activity.adapter;
            if (adapter != null) {
                // With results already on screen the adapter shows a retry footer; with an empty
                // list no footer is set, and only the status message is shown.
                adapter.setLoadingState(adapter.movies.size() > 0 ? LoadState.RETRY : null);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
