/*
 * Dispatches callbacks for the main screen, with kind choosing among finishing a downloaded
 * update, handling a sign-in outcome, loading the continue-watching row, opening a clicked movie,
 * applying a browse page, reacting to an update event, and opening a movie's detail screen.
 * Results arrive wrapped in Result, and a Result.Failure value is never rethrown here: it is
 * skipped, treated as null, or logged. Kind 2 fills the section's items map with saved positions
 * that kind 3 later reads as the player's start time. Kind 5 passes a new kind-0 handler as the
 * download's completion callback, so one update flow passes through several instances.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import handlers.ErrorHandler;
import callbacks.ProgressCallback;
import app.catalog2.BrowsePage;
import app.catalog2.DispatchTask;
import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.catalog2.Watching;
import kotlin.Lazy;
import app.task.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.torlanor.login.ErrorState;
import app.torlanor.login.IdleState;
import app.torlanor.login.InfoState;
import app.torlanor.login.LoginState;
import model.PendingUpdate;
import app.task.TaskRunner;
import updater.AvailableUpdate;
import updater.UpdateEvent;
import updater.UpdateManager;
import updater.UpdatePolicy;

/**
 * Each instance is bound to one activity and one kind, and the same class serves as callback for
 * several unrelated calls, so the argument's type depends on kind.
 */
public final class MainActivityHandler implements Function1 {
    /**
     * Fixed at construction; any value without its own case opens the detail screen, like kind 6.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                // Completion of an update download: on success the value is the APK file, which is
                // stored on the update manager; installing starts only while the manager's state
                // is 0, otherwise the file is just kept.
                Result result = (Result) argument;
                Object value = result.value;
                if (!(value instanceof Result.Failure)) {
                    File file = (File) value;
                    TorlanorApp torlanorApp = mainActivity.app;
                    // Each such check throws Kotlin's uninitialized-property error if the
                    // activity's app field is not yet set; the throw null after it is never
                    // reached.
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    UpdateManager updateManager = torlanorApp.getUpdater();
                    Intrinsics.checkNotNullParameter(file, "apk");
                    updateManager.apkFile = file;
                    if (updateManager.state == 0) {
                        updateManager.install();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                LoginState outcome = (LoginState) argument;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                // Idle means sign-in succeeded: the signed-in flag is saved, the catalog's cached
                // flag is reset to null, and a DispatchTask of kind 0 over the catalog is
                // submitted with an ErrorHandler of kind 1 before the banner is shown.
                if (outcome.equals(IdleState.INSTANCE)) {
                    TorlanorApp torlanorApp = mainActivity.app;
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    torlanorApp.getPrefs().setSignedIn(true);
                    TorlanorApp catalogApp = mainActivity.app;
                    if (catalogApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository repo = catalogApp.getCatalog();
                    repo.cachedFlag = null;
                    TaskRunner.submit(new DispatchTask(0, repo), new ErrorHandler(1));
                    mainActivity.showBanner(mainActivity.getString(2131820712));
                } else if (outcome instanceof InfoState) {
                    TorlanorApp torlanorApp = mainActivity.app;
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    torlanorApp.getPrefs().setSignedIn(false);
                    mainActivity.showBanner(null);
                    ActivityResultLauncher signInLauncher = mainActivity.signInLauncher;
                    String msg = mainActivity.getString(2131820716, ((InfoState) outcome).message);
                    Intent intent = new Intent(mainActivity, SignInActivity.class).putExtra("first_run", false).putExtra("message", msg);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    signInLauncher.launch(intent);
                } else {
                    // Any other LoginState subtype fails here, so a new subtype needs its own
                    // branch.
                    if (!(outcome instanceof ErrorState)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    mainActivity.showBanner(((ErrorState) outcome).message);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Continue-watching result: a failure is treated like null and leaves the section
                // untouched.
                Lazy stateHolder = mainActivity.rowsLazy;
                Result result = (Result) argument;
                Object value = result.value;
                if (value instanceof Result.Failure) {
                    value = null;
                }
                List<Watching> list = (List) value;
                if (list != null) {
                    SectionState section = (SectionState) stateHolder.getValue();
                    // The map is sized from the list length with a floor of 16; a duplicate movie
                    // id keeps its first insertion slot but takes the later entry's position.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap positions = new LinkedHashMap(capacity);
                    for (Watching watching : list) {
                        positions.put(watching.movie.movieId, Long.valueOf(watching.progress.positionMs));
                    }
                    // Replaces the positions wholesale, so a movie that left the list also loses
                    // the start time kind 3 would use.
                    section.items = positions;
                    // Same instance as section, since a Lazy returns one value once initialized.
                    SectionState sectionState = (SectionState) stateHolder.getValue();
                    ArrayList movies = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Watching watching : list) {
                        movies.add(watching.movie);
                    }
                    RecyclerView recyclerView = mainActivity.rowsList;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rowsList");
                        throw null;
                    }
                    RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                    // Without an adapter yet, only the positions are updated and the row's loaded
                    // flag stays as it was.
                    if (listAdapter != null) {
                        boolean loaded = sectionState.loaded;
                        MovieListAdapter adapter = sectionState.adapter;
                        // Three row transitions: a loaded row that became empty is removed, a
                        // loaded row gets submitMovies with the new list, and an unloaded row with
                        // movies is filled and inserted; an unloaded row with no movies is left
                        // alone. The adapter position adds 1 while the header is shown, e.g.
                        // header on and index 2 in visibleRows gives position 3.
                        if (loaded && movies.isEmpty()) {
                            int position = (mainActivity.headerShown ? 1 : 0) + mainActivity.visibleRows().indexOf(sectionState);
                            sectionState.loaded = false;
                            adapter.replaceMovies(EmptyList.INSTANCE, null);
                            listAdapter.notifyItemRangeRemoved(position, 1);
                        } else if (sectionState.loaded) {
                            adapter.submitMovies(movies, null);
                        } else if (!movies.isEmpty()) {
                            adapter.replaceMovies(movies, null);
                            sectionState.loaded = true;
                            listAdapter.notifyItemRangeInserted((mainActivity.headerShown ? 1 : 0) + mainActivity.visibleRows().indexOf(sectionState), 1);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Movie click: an unplayable movie opens its detail screen, a playable one starts
                // the player at the position kind 2 saved, e.g. 120000 ms if the map holds that
                // for its id, or 0 when it has none.
                Movie movie = (Movie) argument;
                Intrinsics.checkNotNullParameter(movie, "it");
                if (!movie.playable) {
                    Intent intent = new Intent(mainActivity, DetailActivity.class).putExtra("movie", movie);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    mainActivity.startActivity(intent);
                } else {
                    Map map = (Map) ((SectionState) mainActivity.rowsLazy.getValue()).items;
                    Long savedPosition = (Long) map.get(movie.movieId);
                    long startMs = savedPosition != null ? savedPosition.longValue() : 0L;
                    Intent intent = new Intent(mainActivity, PlayerActivity.class).putExtra("movie", movie).putExtra("start_ms", startMs);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    mainActivity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Result result = (Result) argument;
                // Browse page result: rowsLoaded is cleared whether the load worked or not.
                mainActivity.rowsLoaded = false;
                Object value = result.value;
                if (!(value instanceof Result.Failure)) {
                    mainActivity.applyRows((BrowsePage) value);
                }
                // exceptionOrNull yields a throwable only for a failure, so this block and the
                // success block above never both run.
                Throwable error = Result.exceptionOrNull(value);
                if (error != null) {
                    Log.i("EtvDiag", "browse: failed ".concat(error.getClass().getSimpleName()));
                    // After a failed load with no carousel items, the header row at adapter
                    // position 0 is dropped so no empty header remains.
                    if (((List) mainActivity.carouselState.items).isEmpty() && mainActivity.headerShown) {
                        mainActivity.headerShown = false;
                        RecyclerView recyclerView = mainActivity.rowsList;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rowsList");
                            throw null;
                        }
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyItemRangeRemoved(0, 1);
                        }
                    }
                }
                // Runs after both outcomes.
                mainActivity.checkSession();
                break;
            }
            case 5: {
                UpdateEvent event = (UpdateEvent) argument;
                Intrinsics.checkNotNullParameter(event, "it");
                // Only an available update with a pending update recorded on the manager is acted
                // on; other events do nothing.
                if (event instanceof AvailableUpdate) {
                    TorlanorApp torlanorApp = mainActivity.app;
                    if (torlanorApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    PendingUpdate pendingUpdate = torlanorApp.getUpdater().pendingUpdate;
                    if (pendingUpdate != null) {
                        TorlanorApp updaterApp = mainActivity.app;
                        if (updaterApp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        boolean canInstall = updaterApp.getUpdater().canInstallPackages();
                        // A forced policy wins regardless of install permission; otherwise, with
                        // permission, a present APK installs silently and a missing one is
                        // downloaded from the manifest with a kind-0 handler finishing it, and
                        // without permission only the update button is shown.
                        if (pendingUpdate.policy == UpdatePolicy.FORCED) {
                            mainActivity.launchUpdate(UpdateMode.FORCED);
                        } else if (canInstall && pendingUpdate.apk != null) {
                            mainActivity.launchUpdate(UpdateMode.SILENT);
                        } else if (canInstall) {
                            TorlanorApp downloadApp = mainActivity.app;
                            if (downloadApp == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("app");
                                throw null;
                            }
                            downloadApp.getUpdater().download(pendingUpdate.manifest, new ProgressCallback(7), new MainActivityHandler(mainActivity, 0));
                        } else {
                            mainActivity.showUpdateButton();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 6 and the default branch both open the detail screen for the movie, whatever
            // its playable flag.
            case 6: {
                Movie movie = (Movie) argument;
                Intrinsics.checkNotNullParameter(movie, "it");
                Intent intent = new Intent(mainActivity, DetailActivity.class).putExtra("movie", movie);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                mainActivity.startActivity(intent);
                break;
            }
            default: {
                Movie movie = (Movie) argument;
                Intrinsics.checkNotNullParameter(movie, "it");
                Intent intent = new Intent(mainActivity, DetailActivity.class).putExtra("movie", movie);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                mainActivity.startActivity(intent);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
