/*
 * Runs the TV home screen: a carousel header, any loaded extra sections, then one list item per
 * movie row, plus the sign-in and update prompts. onCreate binds views, records the installed
 * version code for a one-time welcome-back toast, and either reuses a finished update check or
 * starts a new one on the updater's executor. onResume asks for a language first, drives the
 * onboarding and sign-in offers, and rebuilds every row and the carousel whenever the stored
 * language changes. Background work is tracked through TaskHandle objects: the handles in
 * pendingTasks are flagged cancelled on each language change, and all tracked handles are flagged
 * cancelled in onDestroy. loadRow, onRowLoaded and applyRows feed page results into the row
 * adapters, and list positions are offset by rowCount.
 */
package com.pelnomex.einthusantv.ui;

import model.PendingUpdate;

import app.carousel.CarouselState;

import helpers.FocusRow;
import helpers.PulseListener;
import app.task.TaskJob;

import work.UpdateCheckTask;


import app.handlers.ResultHandler;

import app.catalog.Language;
import app.catalog.Row;

import app.catalog2.BrowsePage;
import app.catalog2.FeaturedFilm;
import app.catalog2.ResultsPage;

import app.task.TaskHandle;
import app.task.TaskRunner;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.ActivityTask;
import app.ui.handlers.CatalogLoadTask;
import app.ui.handlers.DialogClickListener;
import app.ui.handlers.LoadState;
import app.ui.handlers.MainActivityHandler;
import app.ui.handlers.MainClickListener;
import app.ui.handlers.MainPostRunnable;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.PageResultHandler;
import app.ui.handlers.ProgressLoader;
import app.ui.handlers.RowLoader;
import app.ui.handlers.SectionState;
import app.ui.handlers.SectionAdapter;
import app.ui.handlers.UpdateMode;

import app.ui.actions.MainActionHandler;

import updater.UpdatePolicy;
import updater.UpdateLogger;

import app.torlanor.login.LoginSession;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import access.AppAccess;

import app.catalog3.CursorMapper;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The home screen: a featured carousel header above one row of movies per category, with
 * the sign-in and update prompts.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * Set first in onCreate; every prefs, updater, session, catalog and credentials lookup below
     * goes through it.
     */
    public TorlanorApp app;

    public TextView languageLabel;
    public Button menuButton;
    public TextView bannerMessage;
    public RecyclerView rowsList;

    /** Sections currently shown above the movie rows. */
    public final ArrayList<SectionState> visibleRows() {
        // Builds a new list on each call with only the lazily built sections whose loaded flag is
        // set, so rowCount and every movie-row position shift whenever a section becomes loaded.
        var out = new ArrayList<SectionState>();
        for (Object s : (List) visibleRowsLazy.getValue()) if (((SectionState) s).loaded) out.add((SectionState) s);
        return out;
    }
    public Button searchButton;
    public Button updateButton;
    /**
     * Handle of the latest update check; showUpdateDialog replaces it and onDestroy flags it
     * cancelled.
     */
    public TaskHandle loadJob;
    public ValueAnimator updateAnimator;
    /**
     * Once set, launchUpdate returns at once, so the update screen opens at most once per activity
     * instance.
     */
    public boolean updateLaunched;
    /**
     * Set when showUpdateButton runs before the screen is resumed; onResume then posts a runnable
     * to show the button.
     */
    public boolean updateButtonPending;
    /**
     * Whether the carousel header occupies list position 0; it counts as one item in rowCount.
     */
    public boolean headerShown;

    public final CarouselState carouselState = new CarouselState(2, (byte) 0);

    {
        // Starts empty so the isEmpty and getOrNull checks in applyRows and onRowLoaded work
        // before the first featured page arrives.
        carouselState.items = CollectionsKt.emptyList();
    }

    /**
     * One loader per Row entry, rebuilt on each language change; a loader's index here plus
     * rowCount gives its adapter position.
     */
    public final ArrayList<RowLoader> rows = new ArrayList<>();
    public final Lazy rowsLazy = kotlin.LazyKt.lazy(new ProgressLoader(this, 2));
    public final Lazy visibleRowsLazy = kotlin.LazyKt.lazy(new ProgressLoader(this, 3));

    public boolean rowsLoaded;
    /**
     * Language the rows were last built for; onResume compares it by reference, and loadRow does
     * nothing while it is null.
     */
    public Language currentLanguage;
    /**
     * Keeps the language picker from launching again on every resume while no language is stored.
     */
    public boolean languageRequested;
    /**
     * Limits the returning-user sign-in offer to once per activity instance.
     */
    public boolean signInChecked;
    /**
     * Replaced on every resume after the previous one is flagged cancelled.
     */
    public TaskHandle pendingJob;

    /**
     * Handles of language-bound work; all are flagged cancelled and dropped on a language change
     * and flagged cancelled on destroy.
     */
    public final ArrayList<TaskHandle> pendingTasks = new ArrayList<>();

    public final RecyclerView.RecycledViewPool activityRegistry = new RecyclerView.RecycledViewPool();
    /**
     * Registered as field initializers, i.e. before onCreate, as registerForActivityResult
     * requires; modes 1, 2 and 3 route language, update and sign-in results to
     * ActivityResultHandler.
     */
    public final ActivityResultLauncher<Intent> languageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this, 1)
    );


    public final ActivityResultLauncher<Intent> updateLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this, 2)
    );

    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this, 3)
    );

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad up out of the top of the rows list moves focus to the search button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (focused != null) {
                // Walks up the parent chain from the focused view to see whether focus sits inside
                // the rows list.
                boolean inRows = false;
                for (View v = focused; v != null; ) {
                    if (v == rowsList) {
                        inRows = true;
                        break;
                    }
                    ViewParent parent = v.getParent();
                    v = parent instanceof View ? (View) parent : null;
                }
                if (inRows) {
                    // Asks the focus finder where up would land; if that target lies outside the
                    // list, focus goes to the search button instead.
                    View next = focused.focusSearch(View.FOCUS_UP);
                    if (next != null) {
                        boolean nextInRows = false;
                        for (View v = next; v != null; ) {
                            if (v == rowsList) {
                                nextInRows = true;
                                break;
                            }
                            ViewParent parent = v.getParent();
                            v = parent instanceof View ? (View) parent : null;
                        }
                        if (!nextInRows) {
                            searchButton.requestFocus();
                            // Consuming the event stops the default focus move from running as
                            // well.
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Must come before anything that reads prefs or the updater.
        app = AppAccess.appOf(this);
        setContentView(R.layout.activity_main);

        languageLabel = findViewById(R.id.language_label);
        menuButton = findViewById(R.id.menu_button);
        bannerMessage = findViewById(R.id.banner_message);
        rowsList = findViewById(R.id.rows);
        searchButton = findViewById(R.id.btn_search);
        // Modes 0 to 3 on MainClickListener tell the search, menu, language and update buttons
        // apart.
        searchButton.setOnClickListener(new MainClickListener(this, 0));
        menuButton.setOnClickListener(new MainClickListener(this, 1));
        languageLabel.setOnClickListener(new MainClickListener(this, 2));
        MovieUiHelpers.setFocusListeners(languageLabel, null, null, 14);

        // One SectionAdapter supplies the header, the sections and the movie rows as a single
        // vertical list.
        rowsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rowsList.setAdapter(new SectionAdapter(this));
        MovieUiHelpers.disableItemChangeAnimation(rowsList);

        updateButton = findViewById(R.id.btn_update);
        updateButton.setOnClickListener(new MainClickListener(this, 3));

        // Tell users coming from an older version that the app was updated.
        if (savedState == null) {
            // A stored 0 means no code was recorded, so only a user already onboarded counts as
            // returning; a stored 2 gives 2 < 3 and shows the toast, while a stored 3 does not.
            int last = ((SharedPreferences) app.getPrefs().prefs).getInt("last_version_code", 0);
            boolean welcomeBack = last == 0
                    ? ((SharedPreferences) app.getPrefs().prefs).getBoolean("onboarded", false)
                    : last < 3;
            SharedPreferences.Editor editor = ((SharedPreferences) app.getPrefs().prefs).edit();
            // Writing 3 on every cold start makes the toast appear once per upgrade.
            editor.putInt("last_version_code", 3);
            editor.apply();
            if (welcomeBack) {
                Toast.makeText(this, getString(R.string.update_welcome_back, "1.2"), Toast.LENGTH_LONG).show();
            }
        }

        // A recreated activity reuses the finished update check instead of starting a new one.
        if (savedState != null && app.getUpdater().checkCompleted) {
            PendingUpdate offer = app.getUpdater().pendingUpdate;
            // Only an OPTIONAL offer shows the button; with no offer or another policy the method
            // returns without starting a new check, and a forced offer is handled in onResume.
            if (offer == null || offer.policy != UpdatePolicy.OPTIONAL) return;
            showUpdateButton();
            return;
        }
        // Otherwise a fresh check runs on the updater's executor, and its handle is kept in
        // loadJob so it can be flagged cancelled later.
        var updater = app.getUpdater();
        var callback = new MainActivityHandler(this, 5);
        var check = new ResultHandler(6, updater);
        var result = new UpdateLogger(updater, callback, 0);
        var task = new TaskHandle();
        updater.executor.execute(new UpdateCheckTask(task, updater, check, result, 1));
        loadJob = task;
    }

    @Override
    public final void onResume() {
        super.onResume();

        var language = app.getPrefs().getLanguage();
        // Without a stored language nothing else runs: the picker launches once and the next
        // resume after it returns continues from here.
        if (language == null) {
            if (!languageRequested) {
                languageRequested = true;
                languageLauncher.launch(new Intent(this, LanguageActivity.class));
            }
            return;
        }

        // The first run opens the sign-in screen once; later the sign-in is offered once per activity.
        if (!((SharedPreferences) app.getPrefs().prefs).getBoolean("onboarded", false)) {
            // The onboarded flag is written before the launch so coming back from sign-in does not
            // open it again.
            SharedPreferences.Editor editor = ((SharedPreferences) app.getPrefs().prefs).edit();
            editor.putBoolean("onboarded", true);
            editor.apply();
            signInLauncher.launch(new Intent(this, SignInActivity.class)
                    .putExtra("first_run", true)
                    .putExtra("message", (String) null));
        } else if (!signInChecked) {
            signInChecked = true;
            // Offered only when prefs do not already record a signed-in state.
            if (!((SharedPreferences) app.getPrefs().prefs).getBoolean("signed_in", false)) requestSignIn(language);
        }

        // On the first resume currentLanguage is null, so this block always runs then.
        if (language != currentLanguage) {
            // Stops results still being loaded for the old language from landing on the new rows.
            for (var task : pendingTasks) task.cancelled = true;
            pendingTasks.clear();
            rowsLoaded = false;
            currentLanguage = language;

            MovieUiHelpers.bindLanguagePill(languageLabel, language);

            // Sections that are already shown are switched to the new locale and fully rebound.
            for (Object section : (List) visibleRowsLazy.getValue()) {
                var sectionAdapter = ((SectionState) section).adapter;
                sectionAdapter.setLocale(language.code);
                sectionAdapter.notifyItemRangeChanged(0, sectionAdapter.getItemCount(), null);
            }

            // The carousel is emptied and headerShown set, so the header keeps position 0 while
            // its data reloads.
            carouselState.language = language;
            carouselState.items = CollectionsKt.emptyList();
            carouselState.selected = 0;
            headerShown = true;

            // Rows are rebuilt in Row.entries order, each showing a loading state until its first
            // page arrives.
            rows.clear();
            var specs = Row.entries.iterator();
            while (specs.hasNext()) {
                var row = new RowLoader(this, (Row) specs.next());
                row.adapter.setLocale(language.code);
                row.adapter.setLoadingState(LoadState.LOADING);
                rows.add(row);
            }

            // A full data-set change, since both the item count and every row's contents differ.
            var adapter = rowsList.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
            rowsList.scrollToPosition(0);

            // collectionSizeOrDefault gives rows.size() as the capacity here.
            var rs = new ArrayList<Row>(CollectionsKt.collectionSizeOrDefault(rows, 10));
            for (var r : rows) rs.add(r.row);
            // A single task covers all rows for the language and is tracked with the other
            // language-bound work.
            pendingTasks.add(TaskRunner.submit(
                    new ActivityTask(this, language, rs, 0),
                    new MainActionHandler(this, 2, language)
            ));
        }

        // Flagging the previous job first keeps at most one of these jobs live across repeated
        // resumes.
        if (pendingJob != null) pendingJob.cancelled = true;
        pendingJob = TaskRunner.submit(
                new ProgressLoader(this, 0),
                new MainActivityHandler(this, 2)
        );

        // A forced update opens the update screen.
        PendingUpdate policy = app.getUpdater().pendingUpdate;
        // Checked on every resume; repeat calls are harmless because launchUpdate ignores all but
        // the first.
        if (policy != null && policy.policy == UpdatePolicy.FORCED) {
            launchUpdate(UpdateMode.FORCED);
        }
        // Show the update button that was held back while the screen was not resumed.
        if (updateButtonPending) updateButton.post(new MainPostRunnable(this, 0));
    }

    @Override
    public final void onDestroy() {
        // Release the sign-in flow when this screen owns it.
        var session = app.getSession();
        // Only the activity that owns the sign-in flow resets it, leaving a flow owned by another
        // instance alone.
        if (session.activity == this) {
            var loginSession = (LoginSession) session.session;
            if (loginSession != null) loginSession.reset();
            session.session = null;
            session.activity = null;
        }

        // Cancellation works by setting the flag on each handle.
        for (var task : pendingTasks) task.cancelled = true;
        if (pendingJob != null) pendingJob.cancelled = true;
        if (loadJob != null) loadJob.cancelled = true;
        if (updateAnimator != null) updateAnimator.cancel();
        super.onDestroy();
    }

    /** Number of list items above the movie rows: the visible sections plus the carousel header. */
    public final int rowCount() {
        // Example: header shown and two loaded sections give 3, so the first movie row sits at
        // position 3.
        return (headerShown ? 1 : 0) + visibleRows().size();
    }

    public final void showBanner(String text) {
        bannerMessage.setText(text);
        // Passing null hides the banner.
        bannerMessage.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Syncs the stored sign-in flag and re-offers sign-in at most every two minutes when signed out. */
    public final void checkSession() {
        // A null flag means the state is unknown, and the method does nothing.
        var signedIn = app.getCatalog().cachedFlag;
        if (signedIn != null) {
            if (signedIn) {
                app.getPrefs().setSignedIn(true);
            } else if (app.getSession().session == null) {
                var delay = app.getSession().startDelay;
                // A startDelay of 0 means no flow has started yet; otherwise, 90 s after the last
                // start returns here while 130 s goes on.
                if (delay != 0L && SystemClock.elapsedRealtime() - delay < 120000L) {
                    return;
                }

                var lang = currentLanguage;
                // If no flow can start, the banner appears only when prefs still say signed in,
                // and the flag is then cleared, so the banner shows once per sign-out.
                if (!(lang != null && requestSignIn(lang))) {
                    if (((SharedPreferences) app.getPrefs().prefs).getBoolean("signed_in", false)) {
                        showBanner(getString(R.string.signed_out_banner));
                    }
                    app.getPrefs().setSignedIn(false);
                }
            }
        }
    }

    /**
     * Starts the sign-in flow for the given language.
     *
     * @return true when the flow was started.
     */
    public final boolean requestSignIn(Language language) {
        // startSignIn decides whether a flow starts, and the banner is shown only when it does.
        var started = app.getSession().startSignIn(this, language, new MainActivityHandler(this, 1));
        if (started) showBanner(getString(R.string.sign_in_starting));
        return started;
    }

    /** True when signed in or when encrypted credentials are stored. */
    public final boolean hasStoredCredentials() {
        if (((SharedPreferences) app.getPrefs().prefs).getBoolean("signed_in", false)) return true;
        // Stored credentials count only when both the iv and data entries exist.
        var sp = (SharedPreferences) ((CursorMapper) app.getCredentials().second).getDelegate();
        return sp.getString("iv", null) != null && sp.getString("data", null) != null;
    }

    // ---- Update --------------------------------------------

    /** Shows a dialog with a quit action while the update check runs again. */
    public final void showUpdateDialog() {
        // Flags the earlier check so only the new check's result is handled.
        if (loadJob != null) loadJob.cancelled = true;
        var builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.update_forced_message);
        Dialog dialog = builder
                .setNegativeButton(R.string.action_quit, new DialogClickListener(this, 1))
                .create();
        dialog.show();
        var updater = app.getUpdater();
        // The callback gets the dialog and this activity, and the result goes to it through
        // UpdateLogger.
        var callback = new MainActionHandler(dialog, 3, this);
        var check = new ResultHandler(6, updater);
        var result = new UpdateLogger(updater, callback, 0);
        var task = new TaskHandle();
        updater.executor.execute(new UpdateCheckTask(task, updater, check, result, 1));
        loadJob = task;
    }

    // ---- Row paging ------------------------------------

    /** Loads one page of a row in the background; a silent load keeps the current state shown. */
    public final void loadRow(RowLoader row, int page, boolean silent) {
        var language = currentLanguage;
        // With no language chosen yet, no page is requested.
        if (language == null) return;
        row.loading = true;
        // A silent load keeps the row's current content and state on screen while the page loads.
        if (!silent) row.adapter.setLoadingState(LoadState.LOADING);
        var task = new CatalogLoadTask(this, row, language, page, 1);
        var action = new PageResultHandler(row, page, this, silent);
        Executor executor = TaskRunner.ioExecutor;
        TaskHandle cancellableTask = new TaskHandle();
        // Runs on the shared IO executor; the handle joins pendingTasks so a language change or
        // destroy flags it cancelled.
        executor.execute(new TaskJob(cancellableTask, task, action, 1));
        pendingTasks.add(cancellableTask);
    }

    /** Refreshes the status part of one row in the list. */
    public final void refreshRow(RowLoader row) {
        int index = rows.indexOf(row);
        // A loader from an earlier language is no longer in rows and is ignored.
        if (index < 0) return;
        var adapter = rowsList.getAdapter();
        // Example: header shown, one section and row index 2 give position 4; the "status" payload
        // asks for a partial rebind.
        if (adapter != null) adapter.notifyItemRangeChanged(rowCount() + index, 1, "status");
    }

    public final void applyRows(BrowsePage row) {
        List next = row.featured;
        if (!next.isEmpty()) {
            // Keep the carousel on the same film when its list is replaced.
            boolean first = ((List) carouselState.items).isEmpty();
            // getOrNull returns null when the old selection is past the end of the old list.
            var current = (FeaturedFilm) CollectionsKt.getOrNull((List) carouselState.items, carouselState.selected);
            String currentId = current != null && current.movie != null ? current.movie.movieId : null;
            carouselState.items = next;
            int index = -1;
            int i = 0;
            for (Object film : next) {
                // With no current film the id is null and no entry matches.
                if (((FeaturedFilm) film).movie.movieId.equals(currentId)) {
                    index = i;
                    break;
                }
                i++;
            }

            // A matched film keeps its index; otherwise the old index is clamped, e.g. selected 5
            // with 3 new films gives 2, and next is non-empty so the bound is at least 0.
            carouselState.selected =
                    index >= 0
                            ? index
                            : Math.min(carouselState.selected, next.size() - 1);
            // An existing header is rebound in place, while a hidden one is inserted back at
            // position 0.
            if (headerShown) {
                var adapter = rowsList.getAdapter();
                if (adapter != null) adapter.notifyItemRangeChanged(0, 1, null);
            } else {
                headerShown = true;
                var adapter = rowsList.getAdapter();
                if (adapter != null) adapter.notifyItemRangeInserted(0, 1);
            }
            // Focus is moved only on the first fill and only when nothing in the list already
            // holds it.
            if (first && !rowsList.hasFocus()) {
                rowsList.post(new MainPostRunnable(this, 1));
            }
        } else if (headerShown) {
            // An empty featured list removes the header, shifting every row up one position.
            headerShown = false;

            var adapter = rowsList.getAdapter();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(0, 1); // Remove header
            }
        }
    }

    public final void onRowLoaded(RowLoader row, ResultsPage page) {
        // LOAD_MORE is passed as the trailing state only when the page says more pages follow.
        var load = page.hasMore ? LoadState.LOAD_MORE : null;
        int number = page.page;
        var list = page.movies;
        row.error = null;
        var adapter = row.adapter;
        // A first page over existing movies replaces them as a refresh, and a later page is
        // appended; an empty adapter takes the page as-is, e.g. page 2 arriving with no movies
        // shown.
        if (number <= 1 && adapter.movies.size() > 0) {
            adapter.submitMovies(list, load);
            if (list.isEmpty()) {
                row.error = getString(R.string.error_no_movies);
            }
        } else if (number > 1 && adapter.movies.size() != 0) {
            adapter.appendMovies(list, load);
        } else {
            adapter.replaceMovies(list, load);
            if (list.isEmpty()) row.error = getString(R.string.error_no_movies);
            // Focus the first row once it has movies and there is no carousel to focus.
            boolean firstRow = (row == CollectionsKt.firstOrNull(rows)) && !list.isEmpty() && ((List) carouselState.items).isEmpty();
            if (firstRow && !rowsList.hasFocus()) rowsList.post(new FocusRow(6, row));
        }
        // The page number is stored before the status rebind so the row shows the new page.
        row.page = number;
        refreshRow(row);
    }

    public final void launchUpdate(UpdateMode mode) {
        if (updateLaunched) return;
        updateLaunched = true;
        updateLauncher.launch(new Intent(this, UpdateActivity.class)
                .putExtra("mode", mode.name()));
    }

    public final void showUpdateButton() {
        // Calling again while the button is visible does nothing.
        if (updateButton.getVisibility() == View.VISIBLE) return;
        // Wait until the screen is resumed; onResume shows the button then.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            updateButtonPending = true;
            return;
        }
        updateButtonPending = false;
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setAlpha(0f);
        // Starts invisible and 48 dp to the right, then slides and fades in over 450 ms.
        updateButton.setTranslationX(getResources().getDisplayMetrics().density * 48);
        updateButton.animate().alpha(1f).translationX(0f).setDuration(450).start();
        MovieUiHelpers.setFocusListeners(updateButton, null, null, 14);

        // Index 0 of the relative drawables is the start-side drawable; without one there is no
        // pulse.
        var arrow = updateButton.getCompoundDrawablesRelative()[0];
        if (arrow == null) return;
        // mutate gives this button its own drawable state, so the alpha pulse does not change
        // other users of the same drawable.
        arrow = arrow.mutate();
        if (arrow == null) return;
        // Alpha runs from 255 down to 60 over 900 ms, repeating without end (-1) and reversing
        // each cycle (mode 2).
        var pulse = ValueAnimator.ofInt(255, 60);
        pulse.setDuration(900);
        pulse.setRepeatCount(-1);
        pulse.setRepeatMode(2);
        pulse.addUpdateListener(new PulseListener(1, arrow));
        pulse.start();
        // Kept so onDestroy can stop the endless pulse.
        updateAnimator = pulse;
    }
}
