package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;
import app.catalog2.Movie;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The detail screen with movies as the site stand-in's result pages give them. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    private Movie movie(String lang, String query) throws Exception {
        return rule.results(lang, query).get(0);
    }

    private DetailActivity open(Movie movie) throws InterruptedException {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("movie", movie)).setup();
        // The checks below need the screen's load to be done, which setting startPosition marks.
        SiteRule.waitFor(() -> controller.get().startPosition != null);
        return controller.get();
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private long count(String sql, String id) {
        try (Cursor cursor = app.getCatalog().database.writableDb().rawQuery(sql, new String[]{id})) {
            // No row counts as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    @Test
    public void showsTheMovieAndRecordsTheOpening() throws Exception {
        Movie movie = movie("tamil", "pudhu");
        DetailActivity detail = open(movie);
        assertEquals("Pudhu Vazhi", text(detail, R.id.movie_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.movie_seal).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_ratings).getVisibility());
        assertEquals(movie.synopsis, text(detail, R.id.detail_synopsis));
        assertTrue(text(detail, R.id.detail_cast).startsWith("Cast: "));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_pills).getVisibility());
        // Opening the screen records exactly one 'opened' source row; tm05 is the id these results
        // give for this query.
        assertEquals(1, count("SELECT COUNT(*) FROM sources WHERE movie_id = ? AND source = 'opened'", "tm05"));
        // Without a movie the screen closes in onCreate (Android then skips onResume).
        assertTrue(Robolectric.buildActivity(DetailActivity.class).create().get().isFinishing());
    }

    @Test
    public void savedProgressResumesAndStartOverPlaysFromTheStart() throws Exception {
        Movie movie = movie("tamil", "pudhu");
        // 125 000 ms of 6 000 000 ms; 125 s shows as 2:05 in the play label.
        app.getCatalog().database.saveProgress(movie, 125_000L, 6_000_000L, 1L);
        DetailActivity detail = open(movie);
        assertEquals("Resume from 2:05", text(detail, R.id.detail_play));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_start_over).getVisibility());
        detail.findViewById(R.id.detail_play).performClick();
        Intent play = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // Play resumes from the saved position, while start over passes 0.
        assertEquals(125_000L, play.getLongExtra("start_ms", -1));
        detail.findViewById(R.id.detail_start_over).performClick();
        assertEquals(0L, Shadows.shadowOf(detail).getNextStartedActivity().getLongExtra("start_ms", -1));
    }

    @Test
    public void anUnplayableMovieSaysSo() throws Exception {
        // This result is not playable: start over stays hidden, and play shows a status instead of
        // starting the player.
        DetailActivity detail = open(movie("tamil", "thedal"));
        assertEquals(View.GONE, detail.findViewById(R.id.detail_start_over).getVisibility());
        detail.findViewById(R.id.detail_play).performClick();
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void theFavouriteToggleIsWritten() throws Exception {
        DetailActivity detail = open(movie("tamil", "vaanam"));
        assertFalse(detail.isFavorite);
        detail.findViewById(R.id.detail_favorite).performClick();
        assertTrue(detail.isFavorite);
        assertEquals("Remove from favorites", text(detail, R.id.detail_favorite));
        // The favourite is written off the main thread, so the row is awaited.
        SiteRule.waitFor(() -> count("SELECT COUNT(*) FROM favorites WHERE movie_id = ?", "tm10") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM favorites WHERE movie_id = ?", "tm10"));
    }
}
