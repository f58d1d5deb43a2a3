/*
 * Processes the result of loading one page of a main-screen row. It clears the row's loading flag,
 * logs later pages, and passes a successful page to the activity. A failure becomes a retry state
 * with a message, unless the load was a refresh. It then asks the activity to check the session
 * and starts any load that was requested while this one ran.
 */
package app.ui.handlers;

import android.util.Log;

import app.catalog2.AppError;
import app.catalog2.PageIOException;
import app.catalog2.ParseException;
import app.catalog2.PlaybackError;
import app.catalog2.ResultsPage;
import app.catalog2.SignInRequired;

import com.pelnomex.einthusantv.ui.MainActivity;

import java.io.IOException;

import kotlin.Unit;

public final class PageResultHandler implements kotlin.jvm.functions.Function1 {

    public final RowLoader loader;
    public final int page;
    public final MainActivity activity;
    public final boolean refresh;

    public PageResultHandler(RowLoader loader, int page, MainActivity activity, boolean refresh) {
        this.loader = loader;
        this.page = page;
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke(Object argument) {
        String outcome;
        AppError shownError;
        app.task.Result result = (app.task.Result) argument;
        RowLoader rowLoader = this.loader;
        rowLoader.loading = false;
        MovieListAdapter adapter = rowLoader.adapter;
        int page = this.page;
        // Only pages after the first are logged, in the form "page=2 got=20 more=true".
        if (page > 1) {
            Object pageValue = result.value;
            Throwable failure = app.task.Result.exceptionOrNull(pageValue);
            if (failure == null) {
                ResultsPage resultsPage = (ResultsPage) pageValue;
                outcome = "got=" + resultsPage.movies.size() + " more=" + resultsPage.hasMore;
            } else {
                outcome = "failed " + failure.getClass().getSimpleName();
            }
            Log.i("", "row: " + rowLoader.row + " page=" + page + " " + outcome);
        }
        Object value = result.value;
        MainActivity mainActivity = this.activity;
        // A success value is the page itself; a failure value is wrapped and skipped here.
        if (!(value instanceof app.task.Result.Failure)) {
            mainActivity.onRowLoaded(rowLoader, (ResultsPage) value);
        }
        Throwable error = app.task.Result.exceptionOrNull(value);
        if (error != null) {
            // A failed refresh is only logged; the row's error and loading state are left as they
            // were.
            if (this.refresh) {
                Log.i("", "row: refresh failed " + error.getClass().getSimpleName());
            } else {
                // Each error takes the first test it passes, so a more specific type must be
                // tested before IOException.
                if (error instanceof ParseException) {
                    shownError = PlaybackError.pagesChanged;
                } else if (error instanceof PageIOException) {
                    shownError = SignInRequired.signInExpired;
                } else if (error instanceof IOException) {
                    shownError = PlaybackError.unreachable;
                } else {
                    shownError = new PlaybackError("Something went wrong: " + error.getClass().getSimpleName());
                }
                rowLoader.error = shownError.message;
                adapter.setLoadingState(LoadState.RETRY);
                mainActivity.refreshRow(rowLoader);
            }
        }
        mainActivity.checkSession();
        // A loadMore that came in during the load set pending; it runs again only if the adapter
        // still has a next request.
        if (rowLoader.pending) {
            rowLoader.pending = false;
            if (adapter.getNextRequest() != null) {
                rowLoader.loadMore();
            }
        }
        return Unit.INSTANCE;
    }
}
