/*
 * Runs a movie search screen that trims the typed query and, for each new query, resets the shared
 * state (lastQuery, seenIds, searchDone, the adapter list) and starts two background jobs. One job
 * goes through TaskRunner.submit with the query and either the preferred language or, when
 * allLanguages is set, none. The other loads paged catalog results on the IO executor. Results
 * from either job are merged by movie id into the adapter, and updateStatus derives the status
 * line from the merged list, seenIds, searchDone and any error. Each job is tracked by a
 * TaskHandle whose cancelled flag is set whenever it is replaced and in onDestroy.
 */
package com.pelnomex.einthusantv.ui;

import access.AppAccess;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.Language;

import kotlin.collections.CollectionsKt;

import app.ui.handlers.ActivityTask;
import app.ui.handlers.CatalogLoadTask;
import app.ui.handlers.LoadState;
import app.ui.handlers.MovieListAdapter;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.SearchLaunchClickListener;
import app.ui.handlers.EditorActionHandler;
import app.ui.handlers.SearchClickHandler;
import app.ui.handlers.SearchResultHandler;
import app.ui.handlers.SearchResultsHandler;

import app.task.TaskJob;

import app.catalog2.Movie;
import app.catalog2.DispatchTask;

import results.ResultCallback;

import app.task.TaskHandle;
import app.task.TaskRunner;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.TorlanorApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class SearchActivity extends AppCompatActivity {
    public TorlanorApp app;
    public EditText query;
    public TextView status;
    public MovieListAdapter adapter;

    public String lastQuery = "";
    public int page;

    public TaskHandle loader;
    public TaskHandle searchTask;
    /**
     * Movie ids compared against the adapter list to count fresh results; it is cleared on each
     * new query.
     */
    public final HashSet<String> seenIds = new HashSet<>();
    /**
     * When true, the search job gets a null language; the scope button label is chosen from this
     * flag.
     */
    public boolean allLanguages;
    /**
     * Reset to false on each new query; updateStatus uses it to tell a finished search from one
     * still running.
     */
    public boolean searchDone;
    public Button scopeButton;
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    public final ActivityResultLauncher speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ResultCallback(7, this)
    );

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        this.app = AppAccess.appOf(this);
        this.setContentView(2131558434);
        this.query = this.findViewById(2131362013);
        this.status = this.findViewById(2131362070);
        MovieUiHelpers.bindLanguagePill(this.findViewById(2131361972), this.getLanguage());
        // The adapter receives the image source from the app, and its locale follows the same
        // language fallback that getLanguage applies.
        this.adapter = new MovieListAdapter(this.app.getImages(), new SearchResultHandler(this, 0), new DispatchTask(6, this), 5);
        this.adapter.setLocale(this.getLanguage().tag);
        final RecyclerView grid = this.findViewById(2131362022);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(this.adapter);
        MovieUiHelpers.disableItemChangeAnimation(grid);
        this.query.setOnEditorActionListener(new EditorActionHandler(this, 0));
        this.findViewById(2131362037).setOnClickListener(new SearchClickHandler(this, 0));
        this.scopeButton = this.findViewById(2131362030);
        this.scopeButton.setOnClickListener(new SearchClickHandler(this, 1));
        this.scopeButton.setText(this.getString(this.allLanguages ? 2131820698 : 2131820699));
        Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form").putExtra("android.speech.extra.PROMPT", this.getString(2131820701));
        Button speech = this.findViewById(2131362121);
        // The voice button is shown only if some installed activity resolves the speech intent, so
        // it never leads to a missing handler.
        speech.setVisibility(speechIntent.resolveActivity(this.getPackageManager()) == null ? 8 : 0);
        speech.setOnClickListener(new SearchLaunchClickListener(speech, this, speechIntent));
        this.query.requestFocus();
    }

    @Override
    public final void onDestroy() {
        // Both handles are flagged before super.onDestroy so jobs still running see the
        // cancellation.
        if (this.loader != null) {
            this.loader.cancelled = true;
        }

        if (this.searchTask != null) {
            this.searchTask.cancelled = true;
        }

        super.onDestroy();
    }

    public final void loadPage(int nextPage, String query) {
        Language language = this.getLanguage();
        // Only one page load is live at a time: the previous handle is flagged cancelled before
        // the new job starts.
        if (this.loader != null) {
            this.loader.cancelled = true;
        }

        // Page 1 passes a null load state because a first page replaces the list instead of
        // appending after a loading row.
        this.adapter.setLoadingState(nextPage != 1 ? LoadState.LOADING : null);
        TaskHandle task = new TaskHandle();
        TaskRunner.ioExecutor.execute(new TaskJob(
                task,
                new CatalogLoadTask(this, language, query, nextPage),
                new SearchResultsHandler(this, nextPage),
                1
        ));
        // The handle is stored after execute, so the next loadPage or onDestroy cancels this job.
        this.loader = task;
    }

    public final Language getLanguage() {
        Language language = this.app.getPrefs().getLanguage();
        // Falls back to TAMIL when no language preference is stored.
        return language != null ? language : Language.TAMIL;
    }

    public final void search(String text) {
        String trimmed = StringsKt.trim(text).toString();
        // Input that is empty or only whitespace is ignored. For example, "  " trims to "".
        if (trimmed.length() == 0) {
            return;
        }

        // Repeating the current query does nothing while a page loader exists. For example, if
        // lastQuery is "foo", typing " foo " only restarts the search when loader is null.
        if (!trimmed.equals(this.lastQuery) || this.loader == null) {
            InputMethodManager imm = this.getSystemService(InputMethodManager.class);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.query.getWindowToken(), 0);
            }

            this.lastQuery = trimmed;
            this.seenIds.clear();
            this.searchDone = false;
            this.adapter.submitMovies(CollectionsKt.emptyList(), null);
            this.status.setText(2131820703);
            if (this.searchTask != null) {
                this.searchTask.cancelled = true;
            }

            // The previous search job is cancelled before this one replaces it, so an older
            // query's results are dropped.
            this.searchTask = TaskRunner.submit(new ActivityTask(this, trimmed, this.allLanguages ? null : this.getLanguage()), new SearchResultHandler(this, 1));
            this.loadPage(1, trimmed);
        }
    }

    /**
     * Worked example: existing [A, B] and incoming [B', C] give [A, B', C], so B keeps its place
     * but takes the fresh copy. If incoming holds two movies with id C, the map keeps the later
     * one, but a C already shown gets that later copy while a new C is appended as its first
     * occurrence.
     */
    public final void mergeResults(List<Movie> incoming, LoadState loadState) {
        // Checked before replacement, so the scroll to the top happens only when the first results
        // arrive.
        boolean empty = this.adapter.movies.size() == 0;
        List<Movie> existing = CollectionsKt.toList(this.adapter.movies);
        Map<String, Movie> merged = new HashMap<>();

        for (Movie movie : incoming) {
            merged.put(movie.movieId, movie);
        }

        HashSet<String> ids = new HashSet<>();

        for (Movie movie : existing) {
            ids.add(movie.movieId);
        }

        // Known movies are replaced by their fresh copies, keeping their order.
        List<Movie> updated = new ArrayList<>();

        for (Movie movie : existing) {
            updated.add((Movie)merged.getOrDefault(movie.movieId, movie));
        }

        // Movies not shown yet are appended.
        List<Movie> added = new ArrayList<>();

        for (Movie movie : incoming) {
            if (ids.add(movie.movieId)) {
                added.add(movie);
            }
        }

        this.adapter.replaceMovies(CollectionsKt.plus(updated, added), loadState);
        if (empty && this.adapter.movies.size() > 0) {
            this.adapter.scrollToIndex(0);
        }
    }

    public final void updateStatus(String error) {
        int total = this.adapter.movies.size();
        int fresh = 0;
        List<Movie> results = CollectionsKt.toList(this.adapter.movies);
        if (!results.isEmpty()) {
            // Count the results that were not seen before.
            for (Movie movie : results) {
                // With an empty seenIds every movie is fresh, so fresh equals total. The negative
                // check guards the counter against int overflow.
                if (!this.seenIds.contains(movie.movieId) && ++fresh < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        String message;
        // Branch order matters: an error together with a first batch of fresh results is shown
        // with the count, an error otherwise overrides everything, and the remaining branches
        // depend on searchDone. For example, with searchDone true, 12 results and 9 of them in
        // seenIds, fresh is 3 and the last plural message receives 12 and 3.
        if (error != null && this.seenIds.isEmpty() && fresh > 0) {
            message = this.getResources().getQuantityString(2131689478, fresh, fresh, error);
        } else if (error != null) {
            message = error;
        } else if (!this.searchDone && total > 0) {
            message = this.getResources().getQuantityString(2131689479, total, total);
        } else if (!this.searchDone) {
            message = this.getString(2131820703);
        } else if (total == 0) {
            message = this.getString(2131820681, this.lastQuery);
        } else if (fresh > 0) {
            message = this.getResources().getQuantityString(2131689477, total, total, fresh);
        } else {
            // A finished search whose results were all seen before clears the status line.
            message = "";
        }

        this.status.setText(message);
    }
}
