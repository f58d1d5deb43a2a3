/*
 * Holds one fixed section of the main screen: its own movie adapter built from the activity's
 * image loader, an items value that starts as an empty map, and a loaded flag. Construction throws
 * if the activity's app is not yet set.
 */
package app.ui.handlers;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class SectionState {

    public final MovieListAdapter adapter;
    public Object items = MapsKt.emptyMap();
    public boolean loaded;

    public SectionState(MainActivity activity, MainActivityHandler failAction) {
        TorlanorApp app = activity.app;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        this.adapter = new MovieListAdapter(app.getImages(), failAction, new ValueProvider(1), 3);
    }
}
