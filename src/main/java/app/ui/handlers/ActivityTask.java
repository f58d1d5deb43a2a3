/*
 * Runs one of three pieces of work chosen by kind, each tied to an activity and two captured
 * values. Kind 0 rebuilds the home screen's cached lists for a language from the local database.
 * Kind 1 searches the local movie table for a query and ranks the matches. Any other kind
 * completes a sign-in by saving or clearing credentials and resetting app state. The first and
 * second fields change type with kind, so the constructor used and the kind must match the casts
 * in invoke.
 */
package app.ui.handlers;

import android.database.Cursor;
import android.widget.CompoundButton;

import app.catalog.Language;
import app.catalog.Row;
import app.catalog2.BrowsePage;
import app.catalog2.Cached;
import app.catalog2.DispatchTask;
import app.catalog2.FeaturedFilm;
import app.catalog2.ListEntry;
import app.catalog2.Movie;
import app.catalog2.MovieRepository;
import app.catalog2.MovieSource;
import app.catalog2.ResultsPage;
import app.catalog2.SortComparator;
import app.catalog2.StoredList;
import app.catalog2.TitleNormalizer;
import app.credentials.CredentialStore;
import app.crypto.Encryptor;
import app.catalog3.CursorMapper;
import app.task.TaskRunner;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import android.app.Activity;
import app.catalog2.ListOrder;

/**
 * Implements a no-argument function, so the result of invoke is a pair of cached pages, a movie
 * list or Unit, depending on kind.
 */
public final class ActivityTask implements kotlin.jvm.functions.Function0 {

    /**
     * Selects the branch in invoke: 0 for the home cache, 1 for search, any other value for
     * sign-in.
     */
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Holds the row list for kind 0, the query for kind 1 and the password for sign-in.
     */
    public final Serializable second;
    /**
     * Holds the language for kinds 0 and 1, which may be null for search, and the email for
     * sign-in.
     */
    public final Object first;

    /**
     * Search form: kind is fixed at 1, the query goes into second and the possibly null language
     * into first.
     */
    public ActivityTask(SearchActivity activity, String query, Language language) {
        this.kind = 1;
        this.activity = activity;
        this.second = query;
        this.first = language;
    }

    /**
     * General form: the caller picks kind and must pass first and second of the types that branch
     * casts them to.
     */
    public ActivityTask(androidx.appcompat.app.AppCompatActivity activity, Object first, Serializable second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                // Reads only stored lists, with no network work; each cached page is null when
                // nothing is stored for its key.
                case 0: {
                    MainActivity mainActivity = (MainActivity) this.activity;
                    Language language = (Language) this.first;
                    ArrayList rows = (ArrayList) this.second;
                    TorlanorApp app = mainActivity.app;
                    // app is a late-initialised property, so reading it before it is set throws
                    // instead of yielding null.
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository movieRepository = app.getCatalog();
                    String languageSlug = language.slug;
                    // The latest list is keyed by "latest:" plus the language slug, so a slug s
                    // gives the key latest:s.
                    StoredList storedLatest = movieRepository.database.loadList("latest:".concat(languageSlug));
                    Cached latest;
                    if (storedLatest != null) {
                        ArrayList entries = storedLatest.entries;
                        // collectionSizeOrDefault presizes the list to the entry count.
                        ArrayList films = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        int size = entries.size();
                        int index = 0;
                        while (index < size) {
                            ListEntry entry = (ListEntry) entries.get(index);
                            index++;
                            // Each stored entry becomes a featured film that keeps its movie, uhd
                            // flag and added time.
                            films.add(new FeaturedFilm(entry.movie, entry.uhd, entry.addedAt));
                        }
                        // The cached wrapper carries the stored fetch time alongside the page.
                        latest = new Cached(new BrowsePage(films, null), storedLatest.fetchedAt);
                    } else {
                        latest = null;
                    }
                    ArrayList cachedRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                    int rowCount = rows.size();
                    int rowIndex = 0;
                    while (rowIndex < rowCount) {
                        Row row = (Row) rows.get(rowIndex);
                        rowIndex++;
                        TorlanorApp rowApp = mainActivity.app;
                        if (rowApp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        MovieRepository rowRepository = rowApp.getCatalog();
                        Intrinsics.checkNotNullParameter(row, "row");
                        CursorMapper cursorMapper = rowRepository.database;
                        MovieSource source = MovieSource.forRow(row);
                        Intrinsics.checkNotNullParameter(source, "source");
                        // Row lists use the same scheme as the latest list: the source key, a
                        // colon, then the slug.
                        StoredList stored = cursorMapper.loadList(source.key + ":" + languageSlug);
                        Cached cached;
                        if (stored != null) {
                            ArrayList storedEntries = stored.entries;
                            ArrayList movies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedEntries, 10));
                            int entryCount = storedEntries.size();
                            int entryIndex = 0;
                            while (entryIndex < entryCount) {
                                Object entry = storedEntries.get(entryIndex);
                                entryIndex++;
                                movies.add(((ListEntry) entry).movie);
                            }
                            // Rebuilt as page 1 with the stored hasMore flag; only the movie of
                            // each entry is kept.
                            cached = new Cached(new ResultsPage(movies, 1, stored.hasMore, null), stored.fetchedAt);
                        } else {
                            cached = null;
                        }
                        // A null is still added for a row with nothing stored, so cachedRows stays
                        // index-aligned with rows.
                        cachedRows.add(cached);
                    }
                    return new kotlin.Pair(latest, cachedRows);
                }
                // Searches the local movie table only; a null language searches across all
                // languages.
                case 1: {
                    SearchActivity searchActivity = (SearchActivity) this.activity;
                    String query = (String) this.second;
                    Language language = (Language) this.first;
                    TorlanorApp app = searchActivity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository repository = app.getCatalog();
                    Intrinsics.checkNotNullParameter(query, "query");
                    CursorMapper database = repository.database;
                    String languageSlug = language != null ? language.slug : null;
                    String normalized = TitleNormalizer.normalize(query);
                    // A query that normalizes to an empty string returns an empty list before any
                    // database query runs.
                    if (normalized.length() == 0) {
                        return CollectionsKt.emptyList();
                    }
                    StringBuilder where = new StringBuilder("m.title_key LIKE ?");
                    // the longest query word narrows the database lookup
                    Iterator words = StringsKt.split(normalized, new char[]{' '}, false, 0).iterator();
                    if (!words.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    // Keeps the first word and replaces it only with a strictly longer one, e.g.
                    // "ab cd efg" picks "efg" and "ab cd" picks "ab".
                    String longestWord = (String) words.next();
                    int longestLength = longestWord.length();
                    while (words.hasNext()) {
                        String word = (String) words.next();
                        int wordLength = word.length();
                        if (longestLength < wordLength) {
                            longestWord = word;
                            longestLength = wordLength;
                        }
                    }
                    // The % wildcards match the word anywhere in title_key; SQL filters on this
                    // one word only, and the other words are checked in memory below.
                    ArrayList args = new ArrayList<>(Arrays.asList("%" + longestWord + "%"));
                    if (languageSlug != null) {
                        where.append(" AND m.lang = ?");
                        args.add(languageSlug);
                    }
                    // Parameters are bound, not spliced in; at most 2000 rows come back, most
                    // recently seen first, and column 14 is title_key, read separately for
                    // ranking.
                    Cursor cursor = database.writableDb().rawQuery("SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang, m.title_key FROM movies m WHERE " + where + " ORDER BY m.last_seen DESC LIMIT 2000", (String[]) args.toArray(new String[0]));
                    ArrayList candidates;
                    try {
                        Intrinsics.checkNotNull(cursor);
                        candidates = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            candidates.add(new kotlin.Pair(CursorMapper.movieFromCursor(cursor), cursor.getString(14)));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(cursor, th);
                        }
                    }
                    cursor.close();
                    ArrayList rankedMovies = new ArrayList<>();
                    int pairCount = candidates.size();
                    int pairIndex = 0;
                    while (pairIndex < pairCount) {
                        kotlin.Pair pair = (kotlin.Pair) candidates.get(pairIndex);
                        pairIndex++;
                        Movie movie = (Movie) pair.getFirst();
                        String titleKey = (String) pair.getSecond();
                        // Every candidate needs a title key; a null one throws here.
                        Intrinsics.checkNotNull(titleKey);
                        // rank of the title key against the query; null drops the movie
                        Integer rank = null;
                        if (normalized.length() != 0) {
                            List queryWords = StringsKt.split(normalized, new char[]{' '}, false, 0);
                            boolean allContained = true;
                            // A movie stays only if each query word occurs somewhere in its title
                            // key.
                            for (Object queryWord : queryWords) {
                                if (!StringsKt.contains(titleKey, (String) queryWord, false)) {
                                    allContained = false;
                                    break;
                                }
                            }
                            if (allContained) {
                                List titleWords = StringsKt.split(titleKey, new char[]{' '}, false, 0);
                                // Rank 0: the title key starts with the whole normalized query.
                                if (StringsKt.startsWith(titleKey, normalized, false)) {
                                    rank = 0;
                                } else if (StringsKt.contains(" ".concat(titleKey), " ".concat(normalized), false)) {
                                    rank = 1;
                                } else {
                                    // Rank 2 when each query word is a prefix of some title word,
                                    // otherwise rank 3, e.g. on key "the big day" the query "bi
                                    // da" gives 2 and "ig da" gives 3.
                                    rank = 2;
                                    for (Object queryWord : queryWords) {
                                        boolean prefixed = false;
                                        for (Object titleWord : titleWords) {
                                            if (StringsKt.startsWith((String) titleWord, (String) queryWord, false)) {
                                                prefixed = true;
                                                break;
                                            }
                                        }
                                        if (!prefixed) {
                                            rank = 3;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (rank != null) {
                            rankedMovies.add(new kotlin.Pair(movie, rank));
                        }
                    }
                    ListOrder rankOrder = new ListOrder(2);
                    // Sorted with the comparator chain built here and cut to the first 100; only
                    // the movies are returned.
                    Iterable best = CollectionsKt.take(CollectionsKt.sortedWith(rankedMovies, new SortComparator(0, new SortComparator(1, rankOrder))), 100);
                    ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(best, 10));
                    for (kotlin.Pair match : (Iterable<kotlin.Pair>) best) {
                        results.add((Movie) match.getFirst());
                    }
                    return results;
                }
                default: {
                    // Sign-in branch: first holds the email and second the password.
                    SignInActivity signInActivity = (SignInActivity) this.activity;
                    String email = (String) this.first;
                    String password = (String) this.second;
                    signInActivity.signInRequest = null;
                    CompoundButton compoundButton = signInActivity.rememberMe;
                    if (compoundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rememberMe");
                        throw null;
                    }
                    // The credentials are written only when remember-me is checked; otherwise any
                    // saved ones are cleared.
                    if (compoundButton.isChecked()) {
                        TorlanorApp app = signInActivity.app;
                        if (app == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        storage.AppStorage credentials = app.getCredentials();
                        Intrinsics.checkNotNullParameter(email, "email");
                        Intrinsics.checkNotNullParameter(password, "password");
                        // Layout: a leading byte 1, then email and password via writeUTF, each
                        // prefixed by a two-byte length, so strings over 65535 encoded bytes
                        // throw.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        DataOutputStream out = new DataOutputStream(stream);
                        try {
                            out.writeByte(1);
                            out.writeUTF(email);
                            out.writeUTF(password);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(out, th);
                            }
                        }
                        // Closing after the writes flushes everything into the byte stream before
                        // toByteArray reads it.
                        out.close();
                        byte[] plain = stream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(plain, "toByteArray(...)");
                        try {
                            // The encryptor returns two arrays: the first is stored Base64-encoded
                            // under "iv" and the second under "data", both in one putAllPrefs
                            // call.
                            CredentialStore sealed = ((Encryptor) credentials.first).encrypt(plain);
                            Base64.Encoder encoder = Base64.getEncoder();
                            CursorMapper storage = (CursorMapper) credentials.second;
                            String encoded = encoder.encodeToString((byte[]) sealed.first);
                            kotlin.Pair firstEntry = new kotlin.Pair("iv", encoded);
                            String encodedData = encoder.encodeToString((byte[]) sealed.second);
                            storage.putAllPrefs(MapsKt.mapOf(firstEntry, new kotlin.Pair("data", encodedData)));
                        } finally {
                            // wipe the plain credentials from memory
                            Arrays.fill(plain, 0, plain.length, (byte) 0);
                        }
                    } else {
                        TorlanorApp app = signInActivity.app;
                        if (app == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        app.getCredentials().clear();
                    }
                    TorlanorApp signedInApp = signInActivity.app;
                    if (signedInApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    // Marks the user signed in whether or not the credentials were kept.
                    signedInApp.getPrefs().setSignedIn(true);
                    TorlanorApp sessionApp = signInActivity.app;
                    if (sessionApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    // Resets the session's started flag and the catalog's cachedFlag, then submits
                    // a catalog task with an error handler.
                    sessionApp.getSession().started = false;
                    TorlanorApp catalogApp = signInActivity.app;
                    if (catalogApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository repository = catalogApp.getCatalog();
                    repository.cachedFlag = null;
                    TaskRunner.submit(new DispatchTask(0, repository), new handlers.ErrorHandler(1));
                    // The result is set before finish, so the calling screen receives RESULT_OK.
                    signInActivity.setResult(Activity.RESULT_OK);
                    signInActivity.finish();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves invoke unchanged, because invoke declares no
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
