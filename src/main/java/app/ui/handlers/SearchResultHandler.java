/*
 * Serves two callbacks for the search screen, picked by kind. Kind 0 takes a Movie and opens its
 * detail screen. Any other kind takes a search Result and merges its list into the results already
 * shown.
 */
package app.ui.handlers;

import android.content.Intent;

import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;

import java.util.List;

import app.catalog2.Movie;
import kotlin.collections.CollectionsKt;

public final class SearchResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SearchActivity activity;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SearchActivity activity = this.activity;
        if (kind != 0) {
            app.task.Result result = (app.task.Result) arg;
            // A value that is not a failure is cast straight to List, so a successful Result must
            // hold a list.
            Object value = result.value;
            // A failed search is treated as an empty result list.
            List results = (List) (value instanceof app.task.Result.Failure ? CollectionsKt.emptyList() : value);
            MovieListAdapter adapter = activity.adapter;
            if (adapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The footer state is passed on so the merged list keeps it.
            activity.mergeResults(results, adapter.getNextRequest());
            // The status text is cleared only once the activity marks the search done; otherwise
            // it stays.
            if (activity.searchDone) {
                activity.updateStatus((String) null);
            }
            return unit;
        }
        Movie movie = (Movie) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(movie, "it");
        // The Movie is passed as the movie extra of an explicit intent to DetailActivity.
        Intent intent = new Intent(activity, DetailActivity.class).putExtra("movie", movie);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        activity.startActivity(intent);
        return unit;
    }

    public SearchResultHandler(SearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
