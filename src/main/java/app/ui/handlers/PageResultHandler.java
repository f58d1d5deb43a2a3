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
    public final Object invoke(Object obj) {
        String str;
        AppError playbackError;
        app.task.Result result = (app.task.Result) obj;
        RowLoader rowLoader = this.loader;
        rowLoader.loading = false;
        MovieListAdapter adapter = rowLoader.adapter;
        int i2 = this.page;
        if (i2 > 1) {
            Object value2 = result.value;
            Throwable th = app.task.Result.exceptionOrNull(value2);
            if (th == null) {
                ResultsPage resultsPage = (ResultsPage) value2;
                str = "got=" + resultsPage.movies.size() + " more=" + resultsPage.hasMore;
            } else {
                str = "failed " + th.getClass().getSimpleName();
            }
            Log.i("", "row: " + rowLoader.row + " page=" + i2 + " " + str);
        }
        Object value3 = result.value;
        MainActivity mainActivity = this.activity;
        if (!(value3 instanceof app.task.Result.Failure)) {
            mainActivity.onRowLoaded(rowLoader, (ResultsPage) value3);
        }
        Throwable exceptionOrNull = app.task.Result.exceptionOrNull(value3);
        if (exceptionOrNull != null) {
            if (this.refresh) {
                Log.i("", "row: refresh failed " + exceptionOrNull.getClass().getSimpleName());
            } else {
                if (exceptionOrNull instanceof ParseException) {
                    playbackError = PlaybackError.pagesChanged;
                } else if (exceptionOrNull instanceof PageIOException) {
                    playbackError = SignInRequired.signInExpired;
                } else if (exceptionOrNull instanceof IOException) {
                    playbackError = PlaybackError.unreachable;
                } else {
                    playbackError = new PlaybackError("Something went wrong: " + exceptionOrNull.getClass().getSimpleName());
                }
                rowLoader.error = playbackError.message;
                adapter.setState(LoadState.RETRY);
                mainActivity.refreshRow(rowLoader);
            }
        }
        mainActivity.checkSession();
        if (rowLoader.pending) {
            rowLoader.pending = false;
            if (adapter.getNextRequest() != null) {
                rowLoader.loadMore();
            }
        }
        return Unit.INSTANCE;
    }
}
