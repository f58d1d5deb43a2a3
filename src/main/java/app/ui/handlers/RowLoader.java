/*
 * Tracks paging state for one main-screen row and its movie adapter, and asks the activity to load
 * the next page. While a load is running, a further request is only recorded as pending and shown
 * as loading. The page result handler later clears these flags and runs the pending load.
 */
package app.ui.handlers;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import app.catalog.Row;
import app.catalog2.DispatchTask;
import kotlin.jvm.internal.Intrinsics;

public final class RowLoader {

    public final Row row;
    public final MovieListAdapter adapter;
    public boolean loading;
    public String error;
    public int page;
    public boolean pending;
    public final MainActivity activity;

    public RowLoader(MainActivity activity, Row row) {
        Intrinsics.checkNotNullParameter(row, "row");
        this.activity = activity;
        this.row = row;
        TorlanorApp app = activity.app;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        this.adapter = new MovieListAdapter(app.getImages(), new MainActivityHandler(activity, 6), new DispatchTask(2, this), 3);
    }

    public final void loadMore() {
        if (this.loading) {
            this.pending = true;
            this.adapter.setLoadingState(LoadState.LOADING);
            return;
        }
        MovieListAdapter adapter = this.adapter;
        // An empty adapter starts again at page 1; otherwise the next page follows the last one
        // loaded, e.g. 3 after 2.
        int nextPage = adapter.movies.size() == 0 ? 1 : this.page + 1;
        MainActivity mainActivity = this.activity;
        mainActivity.loadRow(this, nextPage, false);
    }
}
