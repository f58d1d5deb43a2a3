package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.catalog2.Movie;
import app.ui.handlers.SectionState;
import com.pelnomex.einthusantv.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's parts that rest on the catalogue alone. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    private static Movie movie(String id) {
        // Only the id varies; the rest is one fixed playable movie.
        return new Movie(id, "tamil", "Film " + id, "2024", null, false, false, false, true, "", new ArrayList<>(), null, null, null);
    }

    @Test
    public void continueWatchingShowsProgressBetweenThirtySecondsAndNinetyFivePercent() throws Exception {
        SiteRule.returningViewer();
        // Lengths are 6 000 000 ms. Half is at 50%; short, at 20 s, is under 30 s; done, at 5 800
        // 000 (about 96.7%), is past 95%. Only half is listed.
        app.getCatalog().database.saveProgress(movie("half"), 3_000_000L, 6_000_000L, 2L);
        app.getCatalog().database.saveProgress(movie("short"), 20_000L, 6_000_000L, 3L);
        app.getCatalog().database.saveProgress(movie("done"), 5_800_000L, 6_000_000L, 4L);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        SectionState section = (SectionState) home.get().rowsLazy.getValue();
        SiteRule.waitFor(() -> section.loaded);
        assertEquals(List.of("half"), section.adapter.movies.stream().map(m -> m.movieId).toList());
        // Its card resumes the movie where it stopped.
        section.adapter.getCallback().invoke(section.adapter.movies.get(0));
        android.content.Intent play = org.robolectric.Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(com.pelnomex.einthusantv.ui.PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3_000_000L, play.getLongExtra("start_ms", -1));
        // Updated on every resume: the newest first.
        app.getCatalog().database.saveProgress(movie("other"), 60_000L, 6_000_000L, 5L);
        // The section reloads on resume; other, saved with 5, comes ahead of half, saved with 2.
        home.pause().resume();
        SiteRule.waitFor(() -> section.adapter.movies.size() == 2);
        assertEquals(List.of("other", "half"), section.adapter.movies.stream().map(m -> m.movieId).toList());
        app.getCatalog().database.saveProgress(movie("other"), 5_900_000L, 6_000_000L, 6L);
        // Both are now past 95%, so the section empties and reports not loaded.
        app.getCatalog().database.saveProgress(movie("half"), 5_900_000L, 6_000_000L, 7L);
        home.pause().resume();
        SiteRule.waitFor(() -> !section.loaded);
        assertTrue(section.adapter.movies.isEmpty());
    }

    @Test
    public void rowPagesAppendAndAFirstPageReplaces() {
        SiteRule.returningViewer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.ui.handlers.RowLoader row = home.rows.get(0);
        // A later page appends and skips ids already shown (b); hasMore false leaves no next
        // request.
        home.onRowLoaded(row, new app.catalog2.ResultsPage(List.of(movie("a"), movie("b")), 1, true, null));
        home.onRowLoaded(row, new app.catalog2.ResultsPage(List.of(movie("b"), movie("c")), 2, false, null));
        assertEquals(List.of("a", "b", "c"), row.adapter.movies.stream().map(m -> m.movieId).toList());
        assertEquals(null, row.adapter.getNextRequest());
        // A page 1 replaces the list; an empty page 1 clears it and sets the no-movies error.
        home.onRowLoaded(row, new app.catalog2.ResultsPage(List.of(movie("d")), 1, true, null));
        assertEquals(List.of("d"), row.adapter.movies.stream().map(m -> m.movieId).toList());
        home.onRowLoaded(row, new app.catalog2.ResultsPage(List.of(), 1, false, null));
        assertTrue(row.adapter.movies.isEmpty());
        assertEquals(app.getString(R.string.error_no_movies), row.error);
    }
}
