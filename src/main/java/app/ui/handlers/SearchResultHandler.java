package app.ui.handlers;

import android.content.Intent;

import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;

import java.util.List;

import app.catalog2.Movie;

/**
 * kind 0 opens the detail screen for a clicked movie; any other kind merges a search result.
 */
public final class SearchResultHandler implements B2.l_2 {
    public final int kind;
    public final SearchActivity activity;

    @Override
    public final Object a(Object arg) {
        int kind = this.kind;
        q2.l_2 unit = q2.l_2.a;
        SearchActivity activity = this.activity;
        if (kind != 0) {
            q2.g result = (q2.g) arg;
            int defaultIndex = SearchActivity.DEFAULT_INDEX;
            Object value = result.i;
            // A failed search is treated as an empty result list.
            List results = (List) (value instanceof q2.f_2 ? r2.o_2.i : value);
            MovieAdapter adapter = activity.adapter;
            if (adapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The adapter generation is passed so results from an older search can be recognised.
            activity.mergeResults(results, adapter.generation);
            // Status text is cleared only when no further search is running.
            if (!activity.isSearching) {
                activity.updateStatus((String) null);
            }
            return unit;
        }
        Movie it = (Movie) arg;
        int defaultIndex = SearchActivity.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Intent putExtra = new Intent(activity, DetailActivity.class).putExtra("movie", it);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        activity.startActivity(putExtra);
        return unit;
    }

    public SearchResultHandler(SearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
