/*
 * Runs one of three catalog page loads, chosen by kind, and returns the result to the caller. Kind
 * 0 reads up to 60 saved movies for a language from the local database, optionally limited to one
 * source. Kind 1 fetches a home row's results page over the network, parses it and stores its
 * movies. Any other kind fetches a search results page and stores it. Both network paths keep the
 * page's signed-in flag when the page has one, and only log a failed database write, so the
 * fetched page is still returned. Every path reads its host activity's app field and throws if it
 * is unset.
 */
package app.ui.handlers;

import android.database.Cursor;
import android.util.Log;

import app.catalog.Row;
import app.catalog.Language;
import app.catalog2.ListEntry;
import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.catalog2.MovieSource;
import app.catalog2.ResultsPage;
import app.catalog2.ResultsParser;
import app.catalog2.StoredList;
import app.catalog3.CursorMapper;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.LibraryActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.task.Result;

/** Loads a page of movies: from the saved library, for a home row, or for a search. */
public final class CatalogLoadTask implements Function0 {
    /**
     * Selects the branch in invoke: 0 for the library, 1 for a home row, anything else for a
     * search. Each branch casts the activity to a different class, so kind must match the activity
     * passed in.
     */
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * A MovieSource or null for kind 0, and a Language for the two network kinds.
     */
    public final Enum option;
    /**
     * A language slug String for kind 0, a RowLoader for kind 1, and the raw query String for a
     * search.
     */
    public final Object argument;
    /**
     * For kind 0 this is a row offset into the saved list; for the network kinds it is a 1-based
     * page number.
     */
    public final int page;

    /**
     * Search constructor; it fixes kind at 2, which falls through to the default branch.
     */
    public CatalogLoadTask(SearchActivity searchActivity, Language language, String query, int page) {
        this.kind = 2;
        this.activity = searchActivity;
        this.option = language;
        this.argument = query;
        this.page = page;
    }

    public CatalogLoadTask(androidx.appcompat.app.AppCompatActivity activity, Object argument, Enum option, int page, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
        this.option = option;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    androidx.appcompat.app.AppCompatActivity libraryHost = this.activity;
                    String langSlug = (String) this.argument;
                    Enum sourceOption = this.option;
                    int offset = this.page;
                    TorlanorApp libraryApp = ((LibraryActivity) libraryHost).app;
                    if (libraryApp != null) {
                        MovieRepository catalog = libraryApp.getCatalog();
                        Intrinsics.checkNotNullParameter(langSlug, "langSlug");
                        CursorMapper database = catalog.database;
                        // With no source, the query lists every saved movie of the language by
                        // recency. With a source, it joins the sources table so that only movies
                        // seen under that source match, ordered by when and at what rank they were
                        // seen there.
                        String sql = sourceOption == null ? "SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang FROM movies m WHERE m.lang = ? ORDER BY m.last_seen DESC, m.seen_rank ASC" : "SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang FROM sources s JOIN movies m ON m.id = s.movie_id WHERE m.lang = ? AND s.source = ? ORDER BY s.seen_at DESC, s.rank ASC";
                        // listOfNotNull drops a missing source key, so the argument count matches
                        // the single placeholder in the query without a source.
                        String[] args = (String[]) CollectionsKt.listOfNotNull(new String[]{langSlug, sourceOption != null ? ((MovieSource) sourceOption).key : null}).toArray(new String[0]);
                        // Paging is appended as text; an offset of 120 gives LIMIT 60 OFFSET 120,
                        // which is the third page of 60.
                        Cursor cursor = database.writableDb().rawQuery(sql + " LIMIT 60 OFFSET " + offset, args);
                        ArrayList movies;
                        try {
                            movies = new ArrayList(cursor.getCount());
                            while (cursor.moveToNext()) {
                                movies.add(CursorMapper.movieFromCursor(cursor));
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(cursor, th);
                            }
                        }
                        // Closed here on the success path, because the catch block only runs on
                        // failure.
                        cursor.close();
                        return movies;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                case 1:
                    androidx.appcompat.app.AppCompatActivity rowHost = this.activity;
                    RowLoader rowLoader = (RowLoader) this.argument;
                    Enum language = this.option;
                    int rowPage = this.page;
                    TorlanorApp rowApp = ((MainActivity) rowHost).app;
                    if (rowApp != null) {
                        MovieRepository rowCatalog = rowApp.getCatalog();
                        Row row = rowLoader.row;
                        Intrinsics.checkNotNullParameter(row, "row");
                        Intrinsics.checkNotNullParameter(language, "lang");
                        // Builds the results URL from the row's query text and the language slug.
                        // A page of 1 or less adds no page parameter; page 3 appends &page=3.
                        String url = new StringBuilder("https://torlanor.tv/movie/results/?").append(row.query).append("&lang=").append(((Language) language).slug).append(rowPage > 1 ? "&page=" + rowPage : "").toString();
                        ResultsPage fetchPage = ResultsParser.parsePage(rowCatalog.source.fetch(url), rowPage, url);
                        Boolean signedIn = fetchPage.signedIn;
                        // Only a non-null flag overwrites the repository's cached value, so a page
                        // that doesn't reveal sign-in state keeps the previous value.
                        if (signedIn != null) {
                            rowCatalog.cachedFlag = signedIn;
                        }
                        // The parsed movies pass through Movie.withLanguage with the requested
                        // language, and this list is what gets stored and returned.
                        List rowMovies = Movie.withLanguage(fetchPage.movies, (Language) language);
                        MovieSource movieSource = MovieSource.forRow(row);
                        String rowLangSlug = ((Language) language).slug;
                        Intrinsics.checkNotNullParameter(movieSource, "source");
                        // The stored list key joins the source key and the language slug with a
                        // colon; key "top" with slug "hi" gives "top:hi".
                        String listKey = movieSource.key + ":" + rowLangSlug;
                        Object outcome;
                        try {
                            // The first page replaces the whole stored list for this key, saving
                            // hasMore and the current clock time; later pages only insert movies.
                            if (rowPage <= 1) {
                                CursorMapper cursorMapper = rowCatalog.database;
                                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(rowMovies, 10));
                                for (Object next : rowMovies) {
                                    entries.add(new ListEntry((Movie) next, false, null));
                                }
                                // Each entry is built from its movie with false and null for its
                                // other two fields.
                                cursorMapper.replaceList(listKey, movieSource, entries, fetchPage.hasMore, ((Number) rowCatalog.clock.invoke()).longValue());
                            } else {
                                StoredList storedList = rowCatalog.database.loadList(listKey);
                                // Later pages reuse the stored list's fetchedAt time if the list
                                // exists, or the clock otherwise. They pass (page - 1) * 1000 as
                                // the last argument, so page 3 passes 2000.
                                rowCatalog.database.insertMovies(rowMovies, movieSource, storedList != null ? storedList.fetchedAt : ((Number) rowCatalog.clock.invoke()).longValue(), (rowPage - 1) * 1000);
                            }
                            outcome = Unit.INSTANCE;
                        } catch (Throwable th) {
                            outcome = Result.createFailure(th);
                        }
                        // A database failure is only logged by class name and the page is still
                        // returned; fetch and parse failures happen outside this try and
                        // propagate.
                        Throwable failure = app.task.Result.exceptionOrNull(outcome);
                        if (failure != null) {
                            Log.w("EtvDiag", "catalog: save failed ".concat(failure.getClass().getSimpleName()));
                        }
                        // Returns the parsed page with its movie list replaced by the
                        // language-tagged list.
                        return ResultsPage.withMovies(fetchPage, rowMovies);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                default:
                    androidx.appcompat.app.AppCompatActivity searchHost = this.activity;
                    Enum searchLanguage = this.option;
                    String query = (String) this.argument;
                    int searchPage = this.page;
                    TorlanorApp searchApp = ((SearchActivity) searchHost).app;
                    if (searchApp != null) {
                        MovieRepository searchCatalog = searchApp.getCatalog();
                        Intrinsics.checkNotNullParameter(query, "query");
                        // The query is trimmed and URL-encoded as UTF-8, so " red sun " becomes
                        // red+sun; the page parameter follows the same rule as in the row branch.
                        String url = "https://torlanor.tv/movie/results/?lang=" + ((Language) searchLanguage).slug + "&query=" + URLEncoder.encode(StringsKt.trim(query).toString(), "UTF-8") + (searchPage > 1 ? "&page=" + searchPage : "");
                        ResultsPage searchResults = ResultsParser.parsePage(searchCatalog.source.fetch(url), searchPage, url);
                        Boolean searchSignedIn = searchResults.signedIn;
                        if (searchSignedIn != null) {
                            searchCatalog.cachedFlag = searchSignedIn;
                        }
                        List foundMovies = Movie.withLanguage(searchResults.movies, (Language) searchLanguage);
                        Object outcome;
                        try {
                            // Search results are stored under the SEARCH source with the current
                            // time and the same (page - 1) * 1000 argument; no stored list is
                            // replaced.
                            searchCatalog.database.insertMovies(foundMovies, MovieSource.SEARCH, ((Number) searchCatalog.clock.invoke()).longValue(), (searchPage - 1) * 1000);
                            outcome = Unit.INSTANCE;
                        } catch (Throwable th2) {
                            outcome = Result.createFailure(th2);
                        }
                        Throwable failure = app.task.Result.exceptionOrNull(outcome);
                        if (failure != null) {
                            Log.w("EtvDiag", "catalog: save failed ".concat(failure.getClass().getSimpleName()));
                        }
                        return ResultsPage.withMovies(searchResults, foundMovies);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions out too, since Function0.invoke declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
