/*
 * Runs one of five background jobs chosen by an integer kind, each reading its two inputs from the
 * untyped first and second fields and casting them to the types that branch needs. Kind 0 stores
 * playback positions. Kind 1 counts saved movies per source for a language. Kind 2 fetches and
 * parses the browse page for a language, saves its featured films and merges in stored flags. Kind
 * 3 resets a sign-in coordinator, and any other kind builds an alias-name index for a descriptor.
 * Each branch returns its result from invoke, and any throwable raised inside is rethrown
 * unchanged, including checked ones.
 */
package app.catalog;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.text.MatchResult;

import app.source.PageSource;

import app.catalog2.BrowsePage;
import app.catalog2.CastMember;
import app.catalog2.FeaturedFilm;
import app.catalog2.ListEntry;
import app.catalog2.MovieRepository;
import app.catalog2.MovieSource;
import app.catalog2.Movie;
import app.catalog2.Ratings;
import app.catalog2.ResultsParser;
import app.catalog2.SavedCount;
import app.catalog2.ParseException;
import app.catalog2.UrlPatterns;

import app.torlanor.login.IdleState;
import app.torlanor.login.SignInCoordinator;

import json.Alias;
import json.ResolveContext;

import jsonnames.Resolver;

import errors.NameClashException;

import app.model.Descriptor;
import app.model.FlagKind;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.LibraryActivity;
import com.pelnomex.einthusantv.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import app.task.Result.Failure;
import kotlin.Pair;
import app.task.Result;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import org.jsoup.Jsoup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.catalog3.CursorMapper;

import access.AppAccess;
import parsing.RatingsReader;

import kotlin.enums.EnumEntries;

/**
 * Implements the no-argument function interface so a task can be handed to code that runs a
 * Function0, with invoke as the single entry point; all three fields are final, so a task carries
 * no mutable state of its own.
 */
public final class CatalogTask implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1, 2 and 3 have their own cases, and every other value
     * falls through to the alias-index branch.
     */
    public final int kind;
    /**
     * First argument of the chosen branch: the application, an activity, the coordinator or the
     * descriptor. Its type is only checked by the cast in that branch, so a wrong pairing fails
     * with ClassCastException when invoke runs, not here.
     */
    public final Object first;
    /**
     * Second argument of the chosen branch: the position map, a language slug or language, a
     * callback or the resolve context.
     */
    public final Object second;

    /**
     * The argument order puts kind between the two payloads, unlike the field order.
     */
    public CatalogTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        try {
        switch (kind) {
            case 0: {
                // Expects the application and a map from movie id to playback position in
                // milliseconds; values are read through Number, so boxed Long or Integer values
                // both work.
                TorlanorApp app = (TorlanorApp) first;
                Map progressInMs = (Map) second;
                CursorMapper cursorMapper = app.getCatalog().database;
                Long zero = 0L;
                SQLiteDatabase transaction = cursorMapper.writableDb();
                // endTransaction in the finally block commits only when setTransactionSuccessful
                // was reached, so an exception thrown midway rolls back the writes covered by this
                // transaction.
                transaction.beginTransaction();
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) progressInMs.entrySet()) {
                        String movieId = (String) entry.getKey();
                        long positionMs = ((Number) entry.getValue()).longValue();
                        // Skip empty ids and positions under 30 seconds
                        if (movieId.length() == 0 || positionMs < 30_000L) {
                            continue;
                        }
                        SQLiteDatabase db = cursorMapper.writableDb();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("movie_id", movieId);
                        contentValues.put("position_ms", Long.valueOf(positionMs));
                        // Duration and update time are stored as zero, so a row written here
                        // carries only the id and the position. For example, {"m1": 95000, "m2":
                        // 12000} writes one row for m1 with position 95000 and skips m2.
                        contentValues.put("duration_ms", zero);
                        contentValues.put("updated_at", zero);
                        // An existing row for the same movie id is overwritten rather than rejected.
                        db.insertWithOnConflict("progress", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    transaction.setTransactionSuccessful();
                } finally {
                    transaction.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Expects a library activity and a language slug, and returns SavedCount entries
                // only for sources that have at least one stored movie in that language.
                LibraryActivity activity = (LibraryActivity) first;
                String langSlug = (String) second;
                TorlanorApp torlanorApp = activity.app;
                // The activity's app property is a late-initialized Kotlin property; reading it
                // before it is set raises the uninitialized-property error rather than a null
                // pointer.
                if (torlanorApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                MovieRepository host = torlanorApp.getCatalog();
                CursorMapper database = host.database;
                // Counts source rows joined to movies of the given language, one result row per
                // source key; a source with no matching movie produces no row at all.
                Cursor cursor = database.writableDb().rawQuery("SELECT s.source, COUNT(*) FROM sources s JOIN movies m ON m.id = s.movie_id WHERE m.lang = ? GROUP BY s.source", new String[]{langSlug});
                ArrayList pairs;
                try {
                    int count = cursor.getCount();
                    pairs = new ArrayList<>(count);
                    while (cursor.moveToNext()) {
                        String sourceKey = cursor.getString(0);
                        Integer saved = cursor.getInt(1);
                        pairs.add(new Pair(sourceKey, saved));
                    }
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(cursor, failure);
                    }
                }
                cursor.close();
                // Turns the (source key, count) pairs into a map; GROUP BY yields each key once,
                // so no count is overwritten.
                Map counts = MapsKt.toMap(pairs);
                // Walks the enum entries rather than the map, so the result follows the
                // declaration order of MovieSource and keys matching no entry are dropped. For
                // example, a single row with count 4 for one source's key gives a one-element list
                // holding SavedCount(4, that source).
                EnumEntries entries = MovieSource.entries;
                ArrayList sources = new ArrayList<>();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    MovieSource source = (MovieSource) iterator.next();
                    Number count = (Integer) counts.get(source.key);
                    SavedCount savedCount;
                    if (count != null) {
                        int saved = count.intValue();
                        savedCount = new SavedCount(saved, source);
                    } else {
                        savedCount = null;
                    }
                    if (savedCount != null) {
                        sources.add(savedCount);
                    }
                }
                return sources;
            }
            case 2: {
                // Expects the main activity and a language; fetches the browse page for the
                // language's slug through the repository's page source and parses it with Jsoup,
                // with the URL as base so absUrl can resolve relative links.
                MainActivity activity = (MainActivity) first;
                Language lang = (Language) second;
                TorlanorApp torlanorApp = activity.app;
                if (torlanorApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                MovieRepository host = torlanorApp.getCatalog();
                PageSource fetcher = host.source;
                String url = "https://torlanor.tv/movie/browse/?lang=".concat(lang.slug);
                String html = fetcher.fetch(url);
                Document doc = Jsoup.parse(html, url);
                // The signed-in state may be null, and a null later leaves the repository's cached
                // flag untouched.
                Boolean signedIn = ResultsParser.readSignedIn(doc);
                Element boxSet = doc.selectFirst("#UIFeaturedFilms");
                BrowsePage page;
                // Without the featured box, the page is accepted only when the movie browser
                // element is present, and it then yields an empty featured list; anything else is
                // reported as a page that did not parse.
                if (boxSet == null) {
                    if (doc.selectFirst("#PGMovieBrowser") == null) {
                        throw new ParseException("browse page missing");
                    }
                    page = new BrowsePage(EmptyList.INSTANCE, signedIn);
                } else {
                    ArrayList slides = boxSet.select(".tabview");
                    ArrayList parsed = new ArrayList<>();
                    int slideCount = slides.size();
                    // A slide becomes a FeaturedFilm only when it has a link whose href matches
                    // the movie id pattern, a .block2 element and a non-blank title; otherwise
                    // film stays null and the slide is skipped.
                    for (int i = 0; i < slideCount; i++) {
                        Element slide = (Element) slides.get(i);
                        Node link = slide.selectFirst(".block2 a.title[href], .block1 a[href]");
                        FeaturedFilm film = null;
                        if (link != null) {
                            String href = link.attr("href");
                            MatchResult idMatch = UrlPatterns.movieId.find(href, 0);
                            if (idMatch != null) {
                                // Group 1 of the movie id pattern holds the id.
                                String movieId = (String) idMatch.getGroupValues().get(1);
                                if (movieId != null) {
                                    Element block = slide.selectFirst(".block2");
                                    if (block != null) {
                                        Element titleElement = block.selectFirst("a.title h2, a.title h3");
                                        String titleText;
                                        String title;
                                        if (titleElement != null && (titleText = titleElement.text()) != null) {
                                            title = StringsKt.trim(titleText).toString();
                                        } else {
                                            title = null;
                                        }
                                        if (title == null) {
                                            title = "";
                                        }
                                        if (title.length() != 0) {
                                            Element info = block.selectFirst(".info");
                                            Element infoParagraph = info != null ? info.selectFirst("p") : null;
                                            String infoText = infoParagraph != null ? infoParagraph.ownText() : null;
                                            Node posterLink = slide.selectFirst(".block1 a[href]");
                                            Node poster = slide.selectFirst(".block1 img");
                                            String coverUrl;
                                            if (poster != null) {
                                                coverUrl = poster.absUrl("data-src");
                                                if (coverUrl.length() == 0) {
                                                    coverUrl = poster.absUrl("src");
                                                }
                                                if (coverUrl == null || !StringsKt.startsWith(coverUrl, "https://", false)) {
                                                    coverUrl = null;
                                                }
                                            } else {
                                                coverUrl = null;
                                            }
                                            Node cert = slide.selectFirst(".film-cert .cc, .info .cc");
                                            // Cast entries come from the direct div children of
                                            // .professionals. A div with an empty or missing name
                                            // is skipped, a missing role becomes an empty string,
                                            // and only the first 8 remaining entries are kept.
                                            ArrayList professionals = block.select(".professionals > div");
                                            ArrayList castMembers = new ArrayList<>();
                                            int professionalCount = professionals.size();
                                            for (int p = 0; p < professionalCount; p++) {
                                                Element professional = (Element) professionals.get(p);
                                                Element nameElement = professional.selectFirst("p");
                                                String nameText;
                                                String name;
                                                if (nameElement != null && (nameText = nameElement.text()) != null) {
                                                    name = StringsKt.trim(nameText).toString();
                                                } else {
                                                    name = null;
                                                }
                                                if (name == null) {
                                                    name = "";
                                                }
                                                CastMember member;
                                                if (name.length() == 0) {
                                                    member = null;
                                                } else {
                                                    Element roleElement = professional.selectFirst("label");
                                                    String roleText;
                                                    String role;
                                                    if (roleElement != null && (roleText = roleElement.text()) != null) {
                                                        role = StringsKt.trim(roleText).toString();
                                                    } else {
                                                        role = null;
                                                    }
                                                    if (role == null) {
                                                        role = "";
                                                    }
                                                    member = new CastMember(name, role);
                                                }
                                                if (member != null) {
                                                    castMembers.add(member);
                                                }
                                            }
                                            List cast = CollectionsKt.take(castMembers, 8);
                                            // The movie's language comes from the link's href
                                            // through the lang pattern. The year is the whole
                                            // first match of the year pattern in the info
                                            // paragraph's own text. Each falls back to an empty
                                            // string.
                                            MatchResult langMatch = UrlPatterns.lang.find(href, 0);
                                            String movieLang;
                                            if (langMatch != null) {
                                                movieLang = (String) langMatch.getGroupValues().get(1);
                                            } else {
                                                movieLang = null;
                                            }
                                            if (movieLang == null) {
                                                movieLang = "";
                                            }
                                            MatchResult yearMatch;
                                            String year;
                                            if (infoText != null && (yearMatch = UrlPatterns.year.find(infoText, 0)) != null) {
                                                year = yearMatch.getValue();
                                            } else {
                                                year = null;
                                            }
                                            if (year == null) {
                                                year = "";
                                            }
                                            // A flag counts as set when its marker element exists.
                                            // Subtitles also need the certificate element not to
                                            // carry data-disabled="true", and playable is false
                                            // only when the link carries data-disabled="true".
                                            boolean hd = (info != null ? info.selectFirst("i.hd") : null) != null;
                                            boolean subtitles = cert != null && !Intrinsics.areEqual(cert.attr("data-disabled"), "true");
                                            boolean dubbed = block.selectFirst("span.dubbed") != null;
                                            boolean playable = !Intrinsics.areEqual(link.attr("data-disabled"), "true");
                                            Element synopsisElement = block.selectFirst("p.synopsis");
                                            String synopsisText;
                                            String synopsis;
                                            if (synopsisElement != null && (synopsisText = synopsisElement.text()) != null) {
                                                synopsis = StringsKt.trim(synopsisText).toString();
                                            } else {
                                                synopsis = null;
                                            }
                                            String synopsisOrEmpty = synopsis == null ? "" : synopsis;
                                            Ratings ratings = RatingsReader.readRatings(slide);
                                            String infoLang = ResultsParser.findLanguageLabel(infoParagraph);
                                            // The null slot sits where must_watch falls in the
                                            // stored movie query's column order, so a freshly
                                            // parsed movie carries no must-watch value of its own.
                                            Movie movie = new Movie(movieId, movieLang, title, year, coverUrl, hd, subtitles, dubbed,
                                                    playable, synopsisOrEmpty, cast, ratings, null, infoLang);
                                            // UHD is set by either data-uhd="true" on the poster
                                            // link or an i.ultrahd marker inside .info.
                                            boolean uhd = Intrinsics.areEqual(posterLink != null ? posterLink.attr("data-uhd") : null, "true")
                                                    || (info != null ? info.selectFirst("i.ultrahd") : null) != null;
                                            Node time = block.selectFirst(".stats time[datetime]");
                                            String addedAt = time != null ? time.attr("datetime") : null;
                                            // A blank or missing datetime attribute becomes null,
                                            // so an empty timestamp string is never passed on.
                                            if (addedAt == null || StringsKt.isBlank(addedAt)) {
                                                addedAt = null;
                                            }
                                            film = new FeaturedFilm(movie, uhd, addedAt);
                                        }
                                    }
                                }
                            }
                        }
                        if (film != null) {
                            parsed.add(film);
                        }
                    }
                    // Keep the first slide for each movie id
                    HashSet seenIds = new HashSet<>();
                    ArrayList unique = new ArrayList<>();
                    int parsedCount = parsed.size();
                    for (int i = 0; i < parsedCount; i++) {
                        Object film = parsed.get(i);
                        // HashSet.add returns false for an id already seen, so later slides for
                        // the same movie are dropped; for example, ids a, b, a give a, b.
                        if (seenIds.add(((FeaturedFilm) film).movie.movieId)) {
                            unique.add(film);
                        }
                    }
                    // Slides that exist but all fail to parse are reported as a parse error, while
                    // a featured box with no slides yields an empty page.
                    if (!slides.isEmpty() && unique.isEmpty()) {
                        throw new ParseException("no parseable showcase slides");
                    }
                    page = new BrowsePage(unique, signedIn);
                }
                Log.i("EtvDiag", "browse: lang=" + lang.slug + " featured=" + page.featured.size() + " signedIn=" + page.signedIn);

                Boolean signedInState = page.signedIn;
                // Only a known signed-in state overwrites the repository's cached flag.
                if (signedInState != null) {
                    host.cachedFlag = signedInState;
                }

                Iterable pageFilms = page.featured;
                ArrayList featured = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pageFilms, 10));
                // Each featured movie is rebuilt for the requested language before it is saved and
                // returned.
                for (FeaturedFilm p : (Iterable<FeaturedFilm>) pageFilms) {
                    Movie localized = Movie.withLanguage(p.movie, lang);
                    featured.add(new FeaturedFilm(localized, p.uhd, p.addedAt));
                }

                Object saveResult;
                // A database failure does not abort the browse result: the failure is captured as
                // a Result failure value, only its class name is logged, and the parsed page is
                // still returned.
                try {
                    CursorMapper database = host.database;
                    String listKey = "latest:".concat(lang.slug);
                    MovieSource latest = MovieSource.LATEST;
                    ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(featured, 10));
                    int featuredCount = featured.size();
                    for (int i = 0; i < featuredCount; i++) {
                        FeaturedFilm film = (FeaturedFilm) featured.get(i);
                        entries.add(new ListEntry(film.movie, film.uhd, film.addedAt));
                    }
                    // The list under key latest:<slug> is replaced as a whole under the LATEST
                    // source and stamped with the repository clock's current value.
                    database.replaceList(listKey, latest, entries, false, ((Number) host.clock.invoke()).longValue());
                    saveResult = Unit.INSTANCE;
                } catch (Throwable t) {
                    saveResult = Result.createFailure(t);
                }
                Throwable saveFailure = Result.exceptionOrNull(saveResult);
                if (saveFailure != null) {
                    Log.w("EtvDiag", "catalog: save failed ".concat(saveFailure.getClass().getSimpleName()));
                }

                ArrayList repaired = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(featured, 10));
                int featuredCount = featured.size();
                for (int i = 0; i < featuredCount; i++) {
                    FeaturedFilm p = (FeaturedFilm) featured.get(i);
                    Movie movie = p.movie;
                    // Fill missing flags from the stored copy of the movie
                    if (movie.mustWatch == null || !movie.dubbed) {
                        // A movie that already has a must-watch value and dubbed set to true skips
                        // the lookup, because neither value could change.
                        Object lookup;
                        try {
                            // Loads the stored row for the id. A missing row and any failure while
                            // querying both leave lookup as null, so the film is kept as parsed.
                            Cursor cursor = host.database.writableDb().rawQuery("SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang FROM movies m WHERE m.id = ?", new String[]{movie.movieId});
                            try {
                                if (cursor.moveToFirst()) {
                                    lookup = CursorMapper.movieFromCursor(cursor);
                                } else {
                                    lookup = null;
                                }
                            } catch (Throwable failure) {
                                try {
                                    throw failure;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(cursor, failure);
                                }
                            }
                            cursor.close();
                        } catch (Throwable t) {
                            lookup = Result.createFailure(t);
                        }
                        if (lookup instanceof Failure) {
                            lookup = null;
                        }
                        Movie cached = (Movie) lookup;
                        if (cached != null) {
                            // A parsed must-watch value wins over the stored one, and dubbed is
                            // true if either copy says so. For example, parsed (null, false) with
                            // stored (true, true) gives (true, true).
                            Boolean mustWatch = movie.mustWatch;
                            if (mustWatch == null) {
                                mustWatch = cached.mustWatch;
                            }
                            // 12159 marks every field except dubbed and mustWatch as defaulted
                            Movie cleaned = Movie.copy(movie, null, null, null, null, movie.dubbed || cached.dubbed, null, null, null,
                                    mustWatch, null, 12159);
                            p = new FeaturedFilm(cleaned, p.uhd, p.addedAt);
                        }
                    }
                    repaired.add(p);
                }
                // The returned page carries the repaired films and the signed-in state read from
                // the page, which may be null.
                return new BrowsePage(repaired, page.signedIn);
            }
            case 3: {
                // Clears the coordinator's session and activity, then records the current
                // elapsed-realtime clock as its start delay. The callback runs only after these
                // fields are reset, so it sees the cleared coordinator when it receives the idle
                // state.
                SignInCoordinator coordinator = (SignInCoordinator) first;
                Function1 callback = (Function1) second;
                coordinator.session = null;
                coordinator.activity = null;
                coordinator.startDelay = SystemClock.elapsedRealtime();
                callback.invoke(IdleState.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                // Builds a map from each alias name to the index of the element that declares it,
                // kept in insertion order; Resolver.resolve runs on the descriptor first.
                Descriptor descr = (Descriptor) first;
                ResolveContext context = (ResolveContext) second;
                Map result = new LinkedHashMap<>();
                Resolver.resolve(descr, context);
                int elementsCount = descr.size();
                for (int index = 0; index < elementsCount; index++) {
                    Iterable annotations = descr.annotations(index);
                    ArrayList aliases = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof Alias) {
                            aliases.add(annotation);
                        }
                    }
                    // Only an element with exactly one Alias annotation contributes names; an
                    // element with none or with several is ignored.
                    Alias alias = (Alias) (aliases.size() == 1 ? aliases.get(0) : null);
                    if (alias != null) {
                        String[] names = alias.names();
                        if (names != null) {
                            for (String element : names) {
                                // The message calls the clashing elements enum values when the
                                // descriptor has the enum-entry kind, and properties otherwise.
                                String elementKind = Intrinsics.areEqual(descr.kind(), FlagKind.ENUM_ENTRY) ? "enum value" : "property";
                                // A name already in the map throws, including a name repeated
                                // within one element's own list. For example, element 0 with names
                                // a and b, then element 2 with b, fails on b and names elements 2
                                // and 0.
                                if (result.containsKey(element)) {
                                    String message = "The suggested name '" + element + "' for " + elementKind + " " + descr.nameOf(index)
                                            + " is already one of the names for " + elementKind + " "
                                            + descr.nameOf(((Number) MapsKt.getValue(result, element)).intValue()) + " in " + descr;
                                    throw new NameClashException(message);
                                }
                                result.put(element, index);
                            }
                        }
                    }
                }
                // An empty result is returned as the shared empty map instead of the mutable
                // LinkedHashMap.
                return result.isEmpty() ? MapsKt.emptyMap() : result;
            }
        }
        } catch (Throwable thrown) {
            // The page fetch and the parser throw checked exceptions, which reach the task's caller as they are.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts the throwable to the inferred type parameter, which the compiler treats as unchecked,
     * so any throwable is thrown as it is. It never returns; the RuntimeException return type only
     * lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
