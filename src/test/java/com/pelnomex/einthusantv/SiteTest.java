package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.catalog.Row;
import app.catalog2.Movie;
import app.catalog2.ParseException;
import app.catalog2.ResultsPage;
import app.catalog2.ResultsParser;
import app.source.PageSource;
import app.ui.handlers.RowLoader;
import com.pelnomex.einthusantv.ui.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import site.TorlanorSite;

/** The app's jobs against the site stand-in, which torlanor.site points the app's client at. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    @Rule
    public final SiteRule rule = new SiteRule();

    private static MainActivity home() throws Exception {
        SiteRule.returningViewer();
        // Shown on the TV, the window has the focus.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // Waits until every row has finished and holds either movies or an error.
        SiteRule.waitFor(() -> activity.rows.stream().noneMatch(r -> r.loading || r.adapter.movies.isEmpty() && r.error == null));
        return activity;
    }

    /**
     * view must lie inside page, or the walk up through the parents runs past the root. The
     * visibility of page itself is not checked.
     */
    private static boolean shown(android.view.View view, android.view.View page) {
        for (android.view.View v = view; v != page; v = (android.view.View) v.getParent()) {
            if (v.getVisibility() != android.view.View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * Looks in the Popular row only.
     */
    private static boolean shows(MainActivity home, String movieId) {
        return home.rows.get(Row.POPULAR.ordinal()).adapter.movies.stream().anyMatch(m -> m.movieId.equals(movieId));
    }

    @Test
    public void homeRowsFillFromTheSite() throws Exception {
        MainActivity activity = home();
        for (RowLoader row : activity.rows) {
            assertNull(row.row + ": " + row.error, row.error);
        }
        RowLoader popular = activity.rows.get(Row.POPULAR.ordinal());
        long tamil = rule.site.films.stream().filter(f -> f.lang.equals("tamil")).count();
        // The first page holds PAGE_SIZE films, or fewer if the site has fewer Tamil films.
        assertEquals(Math.min(TorlanorSite.PAGE_SIZE, tamil), popular.adapter.movies.size());
        assertTrue(popular.adapter.movies.get(0).title.length() > 0);
        // The row's "Load more" appends the next page.
        popular.loadMore();
        // One loadMore reaches every Tamil film only while they fit in two pages.
        SiteRule.waitFor(() -> !popular.loading && popular.adapter.movies.size() == tamil);
        assertEquals(tamil, popular.adapter.movies.size());
        // The carousel holds the Tamil films whose flags contain 'F'.
        long featured = rule.site.films.stream().filter(f -> f.lang.equals("tamil") && f.flags.indexOf('F') >= 0).count();
        assertEquals(featured, ((java.util.List<?>) activity.carouselState.items).size());
        // Covers come through the app's client into cacheDir/covers and show on the carousel's first page.
        androidx.recyclerview.widget.RecyclerView pager = activity.findViewById(R.id.carousel_pager);
        java.util.function.Supplier<Object> cover = () -> ((app.ui.handlers.FilmViewHolder) pager.findViewHolderForAdapterPosition(0)).poster.getDrawable();
        SiteRule.waitFor(() -> cover.get() != null);
        assertTrue(cover.get() != null && new java.io.File(activity.getCacheDir(), "covers").list().length > 0);
        // Every film shows its title; the must-watch mark shows on a must-watch film alone, once the rows told which.
        androidx.recyclerview.widget.RecyclerView again = home().findViewById(R.id.carousel_pager);
        app.ui.handlers.FilmAdapter filmAdapter = (app.ui.handlers.FilmAdapter) again.getAdapter();
        java.util.Set<Boolean> marked = new java.util.HashSet<>();
        for (int i = 0; i < filmAdapter.getItemCount(); i++) {
            // Each position is bound on a fresh holder instead of scrolling the pager.
            app.ui.handlers.FilmViewHolder page = (app.ui.handlers.FilmViewHolder) filmAdapter.createViewHolder(again, 0);
            filmAdapter.bindViewHolder(page, i);
            boolean mustWatch = Boolean.TRUE.equals(((app.catalog2.FeaturedFilm) filmAdapter.films.get(i)).movie.mustWatch);
            marked.add(mustWatch);
            assertTrue(shown(page.title, page.itemView) && page.title.getText().length() > 0);
            assertEquals(mustWatch, shown(page.mustWatchMark, page.itemView));
        }
        // Both values were seen, so the carousel needs at least one must-watch film and one
        // without the mark.
        assertEquals(2, marked.size());
        // D-pad right on the carousel moves to the next film, and left back.
        android.view.View frame = activity.findViewById(R.id.carousel_frame);
        assertEquals(0, activity.carouselState.selected);
        frame.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, activity.carouselState.selected);
        frame.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, activity.carouselState.selected);
        // Off the carousel, it moves on by itself every 8 s.
        activity.menuButton.requestFocus();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        assertEquals(1, activity.carouselState.selected);
        frame.performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.pelnomex.einthusantv.ui.DetailActivity.class.getName(), detail.getComponent().getClassName());
        // A reloaded carousel stays on the same film, or clamps its place when that film is gone.
        java.util.List<Object> films = new java.util.ArrayList<>((java.util.List<?>) activity.carouselState.items);
        // With three films, the one selected at 2 sits at 0 after reversal, so the selection
        // follows it.
        activity.carouselState.selected = 2;
        java.util.Collections.reverse(films);
        activity.applyRows(new app.catalog2.BrowsePage(films, null));
        assertEquals(0, activity.carouselState.selected);
        activity.carouselState.selected = 2;
        // The selected film is not in these two, so the place clamps to the last index, 1.
        activity.applyRows(new app.catalog2.BrowsePage(films.subList(0, 2), null));
        assertEquals(1, activity.carouselState.selected);
    }

    @Test
    public void homeKeepsItsListsForADayAndTheMenuRefreshesThem() throws Exception {
        String first = home().rows.get(Row.POPULAR.ordinal()).adapter.movies.get(0).movieId;
        // Removed from the site after the first load. The second home screen still shows it from
        // the kept lists.
        rule.site.films.removeIf(f -> f.id.equals(first));
        MainActivity home = home();
        assertTrue(shows(home, first));
        SiteRule.chooseFromMenu(home, home.getString(R.string.menu_refresh));
        SiteRule.waitFor(() -> !shows(home, first));
        assertTrue(!shows(home, first));
        String second = home.rows.get(Row.POPULAR.ordinal()).adapter.movies.get(0).movieId;
        rule.site.films.removeIf(f -> f.id.equals(second));
        assertTrue(shows(home(), second));
        TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();
        // Moves every list's fetch time back 24 h (86 400 000 ms), so the next home screen treats
        // the lists as a day old and fetches again.
        app.getCatalog().database.writableDb().execSQL("UPDATE lists SET fetched_at = fetched_at - ?", new Object[]{24L * 60 * 60_000});
        MainActivity dayLater = home();
        SiteRule.waitFor(() -> !shows(dayLater, second));
        assertTrue(!shows(dayLater, second));
        // Favorites and Library open their own screens.
        for (String[] entry : new String[][]{{home.getString(R.string.menu_favorites), "FavoritesActivity"}, {home.getString(R.string.menu_library), "LibraryActivity"}}) {
            SiteRule.chooseFromMenu(home, entry[0]);
            assertTrue(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(entry[1]));
        }
    }

    @Test
    public void aRowThatCouldNotLoadOffersRetry() throws Exception {
        // With the site stopped, every row fails with the unreachable message.
        rule.site.stop();
        MainActivity home = home();
        RowLoader popular = home.rows.get(Row.POPULAR.ordinal());
        assertEquals(app.catalog2.PlaybackError.unreachable.message, popular.error);
        // The address is set again from the new start, so the app reaches the restarted site.
        System.setProperty("torlanor.site", rule.site.start());
        assertTrue(host.StartApp.clickMenu(home.getString(R.string.retry)));
        SiteRule.waitFor(() -> home.rows.stream().anyMatch(r -> !r.adapter.movies.isEmpty()));
        assertTrue(home.rows.stream().anyMatch(r -> r.error == null && !r.adapter.movies.isEmpty()));
    }

    @Test
    public void aRowThatTheSiteAnswersWithAnErrorStatusAsksToSignIn() throws Exception {
        // A server with no pages answers every request with 404.
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        refusing.start();
        System.setProperty("torlanor.site", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            // An error status is taken as an expired sign-in, not as the site being unreachable.
            assertEquals(app.catalog2.SignInRequired.signInExpired.message, home().rows.get(Row.POPULAR.ordinal()).error);
        } finally {
            // Stops at once, without waiting for open exchanges.
            refusing.stop(0);
        }
    }

    @Test
    public void searchFindsTitlesAndOtherPagesAreRefused() throws Exception {
        TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();
        PageSource source = app.getCatalog().source;
        TorlanorSite.Film film = rule.site.films.get(0);
        // Spaces become + because the query goes into the URL unencoded.
        String url = "https://torlanor.tv/movie/results/?lang=" + film.lang + "&query=" + film.title.replace(' ', '+');
        ResultsPage page = ResultsParser.parsePage(source.fetch(url), 1, url);
        Movie first = (Movie) page.movies.get(0);
        assertEquals(film.id, first.movieId);
        assertEquals("https://torlanor.tv/covers/" + film.id + ".png", first.coverUrl);
        String none = "https://torlanor.tv/movie/results/?lang=tamil&query=zzzz";
        assertTrue(ResultsParser.parsePage(source.fetch(none), 1, none).movies.isEmpty());
        // The login page is not a results page, so parsing it throws.
        assertThrows(ParseException.class, () -> ResultsParser.parsePage(source.fetch("https://torlanor.tv/login/"), 1, none));
    }
}
