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

public final class ActivityTask implements kotlin.jvm.functions.Function0 {

    public final int i;
    public final androidx.appcompat.app.AppCompatActivity k;
    public final Serializable l;
    public final Object j;

    public ActivityTask(SearchActivity activity, String query, Language language) {
        this.i = 1;
        this.k = activity;
        this.l = query;
        this.j = language;
    }

    public ActivityTask(androidx.appcompat.app.AppCompatActivity baseActivity, Object obj, Serializable serializable, int i) {
        this.i = i;
        this.k = baseActivity;
        this.j = obj;
        this.l = serializable;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.i) {
                case 0: {
                    MainActivity mainActivity = (MainActivity) this.k;
                    Language language = (Language) this.j;
                    ArrayList rows = (ArrayList) this.l;
                    TorlanorApp app = mainActivity.app;
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository movieRepository = app.getCatalog();
                    String language2 = language.slug;
                    StoredList latest2 = movieRepository.database.loadList("latest:".concat(language2));
                    Cached latest;
                    if (latest2 != null) {
                        ArrayList entries = latest2.entries;
                        ArrayList films = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        int size = entries.size();
                        int index = 0;
                        while (index < size) {
                            ListEntry entry = (ListEntry) entries.get(index);
                            index++;
                            films.add(new FeaturedFilm(entry.movie, entry.uhd, entry.addedAt));
                        }
                        latest = new Cached(new BrowsePage(films, null), latest2.fetchedAt);
                    } else {
                        latest = null;
                    }
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                    int rowCount = rows.size();
                    int rowIndex = 0;
                    while (rowIndex < rowCount) {
                        Row row = (Row) rows.get(rowIndex);
                        rowIndex++;
                        TorlanorApp app2 = mainActivity.app;
                        if (app2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        MovieRepository movieRepository2 = app2.getCatalog();
                        Intrinsics.checkNotNullParameter(row, "row");
                        CursorMapper cursorMapper = movieRepository2.database;
                        MovieSource sourceOf = MovieSource.forRow(row);
                        Intrinsics.checkNotNullParameter(sourceOf, "source");
                        StoredList stored = cursorMapper.loadList(sourceOf.key + ":" + language2);
                        Cached cached2;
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
                            cached2 = new Cached(new ResultsPage(movies, 1, stored.hasMore, null), stored.fetchedAt);
                        } else {
                            cached2 = null;
                        }
                        arrayList.add(cached2);
                    }
                    return new kotlin.Pair(latest, arrayList);
                }
                case 1: {
                    SearchActivity searchActivity = (SearchActivity) this.k;
                    String query = (String) this.l;
                    Language language4 = (Language) this.j;
                    TorlanorApp app3 = searchActivity.app;
                    if (app3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository movieRepository3 = app3.getCatalog();
                    Intrinsics.checkNotNullParameter(query, "query");
                    CursorMapper cursorMapper2 = movieRepository3.database;
                    String language5 = language4 != null ? language4.slug : null;
                    cursorMapper2.getClass();
                    String normalize = TitleNormalizer.normalize(query);
                    if (normalize.length() == 0) {
                        return CollectionsKt.emptyList();
                    }
                    StringBuilder sb = new StringBuilder("m.title_key LIKE ?");
                    // the longest query word narrows the database lookup
                    Iterator words = StringsKt.split(normalize, new char[]{' '}, false, 0).iterator();
                    if (!words.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    String str = (String) words.next();
                    int longestLength = str.length();
                    while (words.hasNext()) {
                        String word = (String) words.next();
                        int wordLength = word.length();
                        if (longestLength < wordLength) {
                            str = word;
                            longestLength = wordLength;
                        }
                    }
                    ArrayList mutableListOf = new ArrayList<>(Arrays.asList("%" + str + "%"));
                    if (language5 != null) {
                        sb.append(" AND m.lang = ?");
                        mutableListOf.add(language5);
                    }
                    Cursor rawQuery = cursorMapper2.writableDb().rawQuery("SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang, m.title_key FROM movies m WHERE " + ((Object) sb) + " ORDER BY m.last_seen DESC LIMIT 2000", (String[]) mutableListOf.toArray(new String[0]));
                    ArrayList arrayList2;
                    try {
                        Intrinsics.checkNotNull(rawQuery);
                        arrayList2 = new ArrayList<>(rawQuery.getCount());
                        while (rawQuery.moveToNext()) {
                            arrayList2.add(new kotlin.Pair(CursorMapper.movieFromCursor(rawQuery), rawQuery.getString(14)));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(rawQuery, th);
                        }
                    }
                    rawQuery.close();
                    ArrayList arrayList3 = new ArrayList<>();
                    int pairCount = arrayList2.size();
                    int pairIndex = 0;
                    while (pairIndex < pairCount) {
                        kotlin.Pair pair = (kotlin.Pair) arrayList2.get(pairIndex);
                        pairIndex++;
                        Movie movie = (Movie) pair.getFirst();
                        String str2 = (String) pair.getSecond();
                        kotlin.text.Regex regex = TitleNormalizer.latinDiacritics;
                        Intrinsics.checkNotNull(str2);
                        // rank of the title key against the query; null drops the movie
                        Integer rank = null;
                        if (normalize.length() != 0) {
                            List queryWords = StringsKt.split(normalize, new char[]{' '}, false, 0);
                            boolean allContained = true;
                            for (Object queryWord : queryWords) {
                                if (!StringsKt.contains(str2, (String) queryWord, false)) {
                                    allContained = false;
                                    break;
                                }
                            }
                            if (allContained) {
                                List titleWords = StringsKt.split(str2, new char[]{' '}, false, 0);
                                if (StringsKt.startsWith(str2, normalize, false)) {
                                    rank = 0;
                                } else if (StringsKt.contains(" ".concat(str2), " ".concat(normalize), false)) {
                                    rank = 1;
                                } else {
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
                            arrayList3.add(new kotlin.Pair(movie, rank));
                        }
                    }
                    M0.l_2 rankOrder = new M0.l_2(2);
                    Iterable best = CollectionsKt.take(CollectionsKt.sortedWith(arrayList3, new SortComparator(0, new SortComparator(1, rankOrder))), 100);
                    ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(best, 10));
                    for (kotlin.Pair ranked : (Iterable<kotlin.Pair>) best) {
                        results.add((Movie) ranked.getFirst());
                    }
                    return results;
                }
                default: {
                    SignInActivity signInActivity = (SignInActivity) this.k;
                    String str3 = (String) this.j;
                    String str4 = (String) this.l;
                    signInActivity.signInRequest = null;
                    CompoundButton compoundButton = signInActivity.rememberMe;
                    if (compoundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rememberMe");
                        throw null;
                    }
                    if (compoundButton.isChecked()) {
                        TorlanorApp app4 = signInActivity.app;
                        if (app4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        storage.AppStorage credentials = app4.getCredentials();
                        Intrinsics.checkNotNullParameter(str3, "email");
                        Intrinsics.checkNotNullParameter(str4, "password");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        DataOutputStream out = new DataOutputStream(stream);
                        try {
                            out.writeByte(1);
                            out.writeUTF(str3);
                            out.writeUTF(str4);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(out, th);
                            }
                        }
                        out.close();
                        byte[] plain = stream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(plain, "toByteArray(...)");
                        try {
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
                        TorlanorApp app5 = signInActivity.app;
                        if (app5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        app5.getCredentials().clear();
                    }
                    TorlanorApp app6 = signInActivity.app;
                    if (app6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    app6.getPrefs().setSignedIn(true);
                    TorlanorApp app7 = signInActivity.app;
                    if (app7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    app7.getSession().started = false;
                    TorlanorApp app8 = signInActivity.app;
                    if (app8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    MovieRepository movieRepository4 = app8.getCatalog();
                    movieRepository4.cachedFlag = null;
                    TaskRunner.submit(new DispatchTask(0, movieRepository4), new handlers.ErrorHandler(1));
                    signInActivity.setResult(-1);
                    signInActivity.finish();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
