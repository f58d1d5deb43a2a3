package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import app.catalog2.Movie;
import app.catalog2.MovieSource;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import site.TorlanorSite;

/** The search screen as the home screen's search button opens it, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * A new site is started for each test and stopped after it, so a test's changes to its films
     * or password never reach the next test.
     */
    @Rule
    public final SiteRule rule = new SiteRule();
    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        // Saved before the home screen is built, so it opens at once instead of asking for a
        // language.
        SiteRule.returningViewer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_search).performClick();
        // The search screen is built from the intent the home screen's button started, so it gets
        // whatever extras that button puts there.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Submits the text and returns the grid's movies. If waitFor runs out after about 5 s it
     * returns without failing, so a slow search shows up as a failed assertion on the result.
     */
    private List<Movie> type(String text) throws InterruptedException {
        search.query.setText(text);
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key.
        search.query.onEditorAction(3);
        SiteRule.waitFor(() -> search.loader == null && search.searchDone);
        return search.adapter.movies;
    }

    private String status() {
        return search.status.getText().toString();
    }

    @Test
    public void searchShowsTheSiteResultsPagesThemAndOpensOne() throws Exception {
        // A blank query yields no movies and leaves the status empty.
        assertTrue(type("  ").isEmpty());
        assertEquals("", status());
        assertEquals("tm05", type("pudhu").get(0).movieId);
        assertEquals("", status());
        // Counted from the site's own list before searching: Tamil films whose lower-cased title
        // contains "a".
        long matches = rule.site.films.stream().filter(f -> f.lang.equals("tamil") && f.title.toLowerCase().contains("a")).count();
        type("a");
        // Only the first page has loaded, so the test needs at least PAGE_SIZE matches.
        assertEquals(TorlanorSite.PAGE_SIZE, search.seenIds.size());
        new app.catalog2.DispatchTask(6, search).invoke();
        SiteRule.waitFor(() -> search.loader == null);
        // After the next page, the seen ids and the grid both equal the match count, so no film
        // was added twice.
        assertEquals(matches, search.seenIds.size());
        assertEquals(matches, search.adapter.movies.size());
        ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.grid)).getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(search.adapter.movies.get(0).movieId, ((Movie) detail.getSerializableExtra("movie")).movieId);
        // An empty result names the query in the status.
        assertTrue(type("zzz").isEmpty());
        assertEquals("Nothing found for “zzz”", status());
    }

    @Test
    public void allLanguagesAddsTheMatchesSavedOnThisTv() throws Exception {
        // Saved locally as a Malayalam search result, so a Tamil-only search cannot show it.
        List<Movie> saved = rule.results("malayalam", "vazhi");
        ((TorlanorApp) RuntimeEnvironment.getApplication()).getCatalog().database.insertMovies(saved, MovieSource.SEARCH, 1L, 0);
        // Under the default scope, only the site's Tamil match shows.
        assertEquals(1, type("vazhi").size());
        search.findViewById(R.id.search_scope).performClick();
        // searchDone is already true from the previous search, so the wait also needs the local
        // match to have been added.
        SiteRule.waitFor(() -> search.loader == null && search.searchDone && search.adapter.movies.size() > 1);
        assertEquals("All languages", search.scopeButton.getText().toString());
        // Sorted descending, so the check does not depend on which source answered first.
        assertEquals(List.of("tm05", "ml03"), search.adapter.movies.stream().map(m -> m.movieId).sorted((a, b) -> b.compareTo(a)).toList());
        assertEquals("2 results, 1 of them from this TV", status());
    }

    @Test
    public void anUnreachableSiteIsReported() throws Exception {
        rule.site.stop();
        // The site's refusal comes after the local matches, as it does when the site is slow to answer.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // Holds one I/O worker until hold is counted down.
        app.task.TaskRunner.ioExecutor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        search.query.setText("zzz");
        search.query.onEditorAction(3);
        // The pause and the idle let the local part of the search reach the screen before the held
        // work is released.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        hold.countDown();
        SiteRule.waitFor(() -> search.loader == null && search.searchDone);
        assertTrue(search.adapter.movies.isEmpty());
        // The refusal replaces "Nothing found" with the unreachable message.
        assertEquals(app.catalog2.PlaybackError.unreachable.message, status());
    }

    @Test
    public void aSpokenTitleIsSearched() throws Exception {
        // With an activity registered for this intent, the package manager reports a recogniser,
        // so the voice button shows.
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "speech";
        recogniser.activityInfo.name = "speech.Recogniser";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(speech, recogniser);
        // Built again after the registration, so the screen's setup sees the recogniser.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View voice = search.findViewById(R.id.search_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        Intent asked = Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        // Two candidates. Only the first is put in the field and searched.
        ArrayList<String> heard = new ArrayList<>(List.of("Vaanam", "Vanam"));
        Shadows.shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        SiteRule.waitFor(() -> search.loader == null && search.searchDone);
        assertEquals("Vaanam", search.query.getText().toString());
        assertEquals("tm10", search.adapter.movies.get(0).movieId);
    }
}
