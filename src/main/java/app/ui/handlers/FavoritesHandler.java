/*
 * Serves as the favorites screen's callbacks, chosen by kind. Kind 0 takes the loaded favorites as
 * a task result, swaps them into the list adapter, updates the status text, and scrolls to the top
 * when the list goes from empty to filled. Any other kind takes a clicked Movie and opens
 * DetailActivity with it as the movie extra.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.TextView;

import app.catalog2.Movie;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.FavoritesActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FavoritesHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final FavoritesActivity activity;

    public FavoritesHandler(FavoritesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                app.task.Result result = (app.task.Result) argument;
                Object value = result.value;
                // A failed load shows an empty list.
                if (value instanceof app.task.Result.Failure) {
                    value = CollectionsKt.emptyList();
                }
                List list = (List) value;
                FavoritesActivity favoritesActivity = this.activity;
                MovieListAdapter adapter = favoritesActivity.adapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Read before the replace, so it describes the list as it was before this load.
                boolean wasEmpty = adapter.movies.size() == 0;
                MovieListAdapter itemsAdapter = favoritesActivity.adapter;
                if (itemsAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                itemsAdapter.replaceMovies(list, null);
                TextView statusView = favoritesActivity.statusView;
                if (statusView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                // One of two string resources is shown, chosen by whether the loaded list is
                // empty.
                statusView.setText(list.isEmpty() ? 2131820648 : 2131820649);
                // Scrolls only on the first fill, for example when the list goes from 0 items to
                // 5; reloading a list that already had items does not scroll here.
                if (wasEmpty && !list.isEmpty()) {
                    MovieListAdapter scrollAdapter = favoritesActivity.adapter;
                    if (scrollAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    scrollAdapter.scrollToIndex(0);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The cast means this kind must only be invoked with Movie arguments, and a null
                // argument fails the not-null check.
                Movie movie = (Movie) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(movie, "it");
                Intent intent = new Intent(this.activity, DetailActivity.class).putExtra("movie", movie);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                this.activity.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
