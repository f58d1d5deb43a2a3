package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import app.catalog2.Movie;
import app.catalog2.MovieSource;
import app.ui.handlers.LoadState;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.FavoritesActivity;
import com.pelnomex.einthusantv.ui.LibraryActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Favourites and the library, on a catalogue filled through the app's own DAO and detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    private static List<Movie> movies(String lang, int count) {
        List<Movie> movies = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Ids are the language plus the index, e.g. tamil1 to tamil61, so each one is unique.
            movies.add(new Movie(lang + i, lang, "Film " + lang + " " + i, "2024", null, false, false, false, true, "", new ArrayList<>(), null, null, null));
        }
        return movies;
    }

    private void toggleFavourite(Movie movie) throws InterruptedException {
        // Goes through the detail screen, so favourites are written as the app writes them.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("movie", movie)).setup().get();
        SiteRule.waitFor(() -> detail.startPosition != null);
        boolean was = detail.isFavorite;
        detail.findViewById(R.id.detail_favorite).performClick();
        // Waits for the load and for the flag to flip; the sleep then gives the disk write time to
        // finish.
        SiteRule.waitFor(() -> detail.startPosition != null && detail.isFavorite != was);
        Thread.sleep(100);
    }

    @Test
    public void favouritesListNewestFirstAndReloadOnResume() throws Exception {
        ActivityController<FavoritesActivity> favourites = Robolectric.buildActivity(FavoritesActivity.class).setup();
        // Ready once loading is over or a status text is shown.
        SiteRule.waitFor(() -> favourites.get().loadTask == null || favourites.get().statusView.length() > 0);
        assertTrue(favourites.get().statusView.getText().toString().startsWith("No favorites yet"));
        List<Movie> movies = movies("tamil", 2);
        toggleFavourite(movies.get(0));
        // A short gap, so that the two favourites are saved at different times and order newest
        // first.
        Thread.sleep(5);
        toggleFavourite(movies.get(1));
        // Reloaded on resume to pick up the new favourites.
        favourites.pause().resume();
        SiteRule.waitFor(() -> favourites.get().adapter.movies.size() == 2);
        assertEquals(List.of("tamil2", "tamil1"), favourites.get().adapter.movies.stream().map(m -> m.movieId).toList());
        // A second toggle removes tamil2.
        toggleFavourite(movies.get(1));
        favourites.pause().resume();
        SiteRule.waitFor(() -> favourites.get().adapter.movies.size() == 1);
        assertEquals("tamil1", favourites.get().adapter.movies.get(0).movieId);
        favourites.get().adapter.getCallback().invoke(favourites.get().adapter.movies.get(0));
        assertEquals(DetailActivity.class.getName(), Shadows.shadowOf(favourites.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void libraryChipsAndPagesOfSixty() throws Exception {
        LibraryActivity empty = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // An empty catalogue shows library_empty.
        SiteRule.waitFor(() -> empty.status.length() > 0);
        assertEquals(app.getString(R.string.library_empty), empty.status.getText().toString());
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "hindi").commit();
        // 61 Tamil movies from POPULAR and 3 Hindi ones from SEARCH, with Hindi as the preferred
        // language.
        app.getCatalog().database.insertMovies(movies("tamil", 61), MovieSource.POPULAR, 1L, 0);
        app.getCatalog().database.insertMovies(movies("hindi", 3), MovieSource.SEARCH, 1L, 0);
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The preferred language opens first, so its 3 movies are shown.
        SiteRule.waitFor(() -> library.sourceChips.getChildCount() > 0 && library.adapter.movies.size() == 3);
        // The preferred language comes first though it has fewer movies.
        assertEquals(List.of("hindi", "tamil"), library.languages.stream().map(c -> (String) c.item).toList());
        assertTrue(((Button) library.languageChips.getChildAt(0)).getText().toString().startsWith("Hindi"));
        library.languageChips.getChildAt(1).performClick();
        // Pages hold 60: the 61 Tamil movies fill a first page and leave a LOAD_MORE request. The
        // two source chips are All and POPULAR.
        SiteRule.waitFor(() -> library.adapter.movies.size() == 60 && library.sourceChips.getChildCount() == 2);
        assertEquals(LoadState.LOAD_MORE, library.adapter.getNextRequest());
        // Loading more brings in the 61st movie.
        library.adapter.getCallable().invoke();
        SiteRule.waitFor(() -> library.adapter.movies.size() == 61);
        assertEquals(61, library.adapter.movies.size());
        // The All chip counts every movie of the language.
        assertEquals("All · 61", ((TextView) library.sourceChips.getChildAt(0)).getText().toString());
        // Picking the POPULAR chip restarts paging at 60.
        library.sourceChips.getChildAt(1).performClick();
        SiteRule.waitFor(() -> library.source == MovieSource.POPULAR && library.adapter.movies.size() == 60);
        assertEquals(60, library.adapter.movies.size());
        library.adapter.getCallback().invoke(library.adapter.movies.get(0));
        assertEquals(DetailActivity.class.getName(), Shadows.shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }
}
