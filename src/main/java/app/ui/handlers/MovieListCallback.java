package app.ui.handlers;

import com.pelnomex.einthusantv.ui.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/** Shows a loaded page of library movies, replacing or extending the list. */
public final class MovieListCallback implements Function1 {
    /**
     * True replaces the adapter's items; false appends to them.
     */
    public final boolean fresh;
    public final LibraryActivity activity;
    /**
     * The number of movies already shown, which is where this page starts.
     */
    public final int offset;

    public MovieListCallback(LibraryActivity libraryActivity, int i, boolean z) {
        this.activity = libraryActivity;
        this.offset = i;
        this.fresh = z;
    }

    @Override
    public final Object invoke(Object obj) {
        LoadState loadState;
        boolean z = this.fresh;
        LibraryActivity libraryActivity = this.activity;
        int i = this.offset;
        app.task.Result result = (app.task.Result) obj;
        Object value = result.value;
        // A failed load shows as an empty page.
        if (value instanceof app.task.Result.Failure) {
            value = CollectionsKt.emptyList();
        }
        List list = (List) value;
        boolean z2 = true;
        LoadState loadState2 = null;
        // Only a full page of 60 offers loading more; a shorter or empty page ends the list.
        if (list.size() != 60) {
            z2 = false;
        }
        if (z2) {
            loadState2 = LoadState.LOAD_MORE;
        }
        int size = list.size() + i;
        loadState = loadState2;
        // The next offset is the old one plus this page's size, for example 60 plus 60 gives 120.
        libraryActivity.page = size;
        if (z) {
            MovieListAdapter adapter = libraryActivity.adapter;
            if (adapter != null) {
                adapter.setItems(list, loadState);
                // The status view is hidden only on a fresh load.
                libraryActivity.status.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            MovieListAdapter adapter = libraryActivity.adapter;
            if (adapter != null) {
                adapter.addItems(list, loadState);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
