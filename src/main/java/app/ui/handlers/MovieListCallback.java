/*
 * Receives the outcome of a library page load and shows it through the activity's adapter,
 * replacing the list when fresh and appending otherwise. It moves the activity's page to the next
 * offset. It sets the LOAD_MORE state only when a full page arrived. The adapter must be set, or
 * it throws.
 */
package app.ui.handlers;

import com.pelnomex.einthusantv.ui.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import android.view.View;

/** Shows a loaded page of library movies, replacing or extending the list. */
public final class MovieListCallback implements Function1 {
    public final boolean fresh;
    public final LibraryActivity activity;
    public final int offset;

    public MovieListCallback(LibraryActivity libraryActivity, int offset, boolean fresh) {
        this.activity = libraryActivity;
        this.offset = offset;
        this.fresh = fresh;
    }

    @Override
    public final Object invoke(Object argument) {
        LoadState loadState;
        boolean fresh = this.fresh;
        LibraryActivity libraryActivity = this.activity;
        int offset = this.offset;
        app.task.Result result = (app.task.Result) argument;
        Object value = result.value;
        // A failed load shows as an empty page.
        if (value instanceof app.task.Result.Failure) {
            value = CollectionsKt.emptyList();
        }
        List list = (List) value;
        boolean fullPage = true;
        LoadState pageState = null;
        // 60 matches the LIMIT in the library query, so only a full page can be followed by more
        // rows; a short or empty page gets a null state.
        if (list.size() != 60) {
            fullPage = false;
        }
        if (fullPage) {
            pageState = LoadState.LOAD_MORE;
        }
        // At offset 120, 60 movies give page 180 with LOAD_MORE, and 25 movies give 145 with no
        // state. A failed load has size 0, so page stays at the offset.
        int nextOffset = list.size() + offset;
        loadState = pageState;
        libraryActivity.page = nextOffset;
        if (fresh) {
            MovieListAdapter adapter = libraryActivity.adapter;
            if (adapter != null) {
                adapter.replaceMovies(list, loadState);
                // The status view is hidden only on fresh loads; appending leaves it as it is.
                libraryActivity.status.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            MovieListAdapter adapter = libraryActivity.adapter;
            if (adapter != null) {
                adapter.appendMovies(list, loadState);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
