/*
 * Bundles several unrelated helpers into one class: the constructor used sets kind and puts a
 * matching object in delegate, and each method casts delegate to the type it needs, so calling a
 * method on an instance built for another kind throws ClassCastException. The largest group keeps
 * a SQLite movie catalog, where one merge-and-write routine is shared by batch, list and progress
 * writers that wrap it in transactions, and a trimming step caps the table afterwards. Another
 * group builds Media3 track labels from a Resources delegate. The rest serve a one-event subtitle,
 * a Flow body, a compare-and-set task state, Crashlytics settings and crash reporting, preference
 * writes and profile-install result logging.
 */
package app.catalog3

import appcompat.EditTextHelper

import crashlytics.Utils
import androidx.media3.common.util.Util
import crashlytics.UncaughtExceptionTask

import emitter.ChangeEmitter

import flowinternal.StateFlowImpl

import appcompat.TextViewHelper

import androidx.media3.common.MimeTypes
import androidx.media3.common.Format

import androidx.media3.extractor.text.Subtitle
import androidx.media3.common.text.Cue
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.AudioAttributes
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.profileinstaller.ProfileInstallReceiver

import app.catalog2.StoredList as CachedList
import app.catalog2.CastMember
import app.catalog2.CatalogDatabase as CatalogDbHelper
import app.catalog2.ListEntry as ListItem
import app.catalog2.Movie
import app.catalog2.MovieSource
import app.catalog2.Ratings
import app.catalog2.RatingScore as Score
import catalog.StoredMovie
import app.catalog2.TitleNormalizer

import com.pelnomex.einthusantv.TorlanorApp

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import state.FailedState
import state.FinishedState
import state.ForwardingCollector
import state.IdleState
import state.RunningState
import state.TaskState


// Shared helper whose behaviour and delegate type depend on [kind].
class CursorMapper(
    val kind: Int,
    var delegate: Any?
) : Subtitle, Flow<Any?>, SuccessContinuation<Any?, Void?> {

    companion object {
        @JvmField
        @Volatile
        var instance: CursorMapper? = null

        /**
         * Reads columns by index, not name, from a cursor already on a row whose first 14 columns
         * follow the fixed order used by the SELECTs in upsertMovie and loadList, so extra columns
         * must come after index 13.
         */
        @JvmStatic
        fun movieFromCursor(cursor: Cursor): Movie {
            val id = cursor.getString(0)
            val lang = cursor.getString(1)
            val title = cursor.getString(2)
            val year = cursor.getString(3)
            val cover = if (cursor.isNull(4)) null else cursor.getString(4)
            // Flags are stored as integers, and any non-zero value reads as true.
            val hd = cursor.getInt(5) != 0
            val subs = cursor.getInt(6) != 0
            val dubbed = cursor.getInt(7) != 0
            val playable = cursor.getInt(8) != 0
            val synopsis = cursor.getString(9)
            val castJson = cursor.getString(10)
            // Cast JSON that fails to parse gives an empty list instead of an exception, and one
            // entry without "name" empties the whole list, because getString throws inside
            // runCatching.
            val cast: List<CastMember> = runCatching {
                val arr = JSONArray(castJson)
                List(arr.length()) { i ->
                    val o = arr.getJSONObject(i)
                    // optString gives "" when the role key is missing, so a missing role does not
                    // discard the entry.
                    CastMember(o.getString("name"), o.optString("role"))
                }
            }.getOrDefault(emptyList())
            // SQL NULL gives null ratings, and so does JSON that fails to parse, through
            // getOrNull. A missing scores array gives an empty score list, and missing raters or
            // comments read as 0 through optInt.
            val ratings: Ratings? = cursor.takeUnless { it.isNull(11) }?.getString(11)?.let { raw ->
                runCatching {
                    val o = JSONObject(raw)
                    val arr = o.optJSONArray("scores") ?: JSONArray()
                    val raters = o.optInt("raters")
                    val comments = o.optInt("comments")
                    val scores = ArrayList<Score>(arr.length())
                    for (i in 0 until arr.length()) {
                        val s = arr.getJSONObject(i)
                        // Each score needs both label and value; if one lacks either, the whole
                        // Ratings becomes null.
                        scores.add(Score(s.getString("label"), s.getDouble("value")))
                    }
                    Ratings(
                        scores = scores,
                        raters = raters,
                        comments = comments
                    )
                }.getOrNull()
            }
            // Three states: SQL NULL stays null, which is kept apart from 0 (false); upsertMovie
            // preserves this by writing putNull for a null value.
            val mustWatch = cursor.takeUnless { it.isNull(12) }?.getInt(12)?.let { it != 0 }
            val infoLang = cursor.takeUnless { it.isNull(13) }?.getString(13)
            return Movie(
                id = id,
                lang = lang,
                title = title,
                year = year,
                coverUrl = cover,
                hd = hd,
                subtitles = subs,
                dubbed = dubbed,
                playable = playable,
                synopsis = synopsis,
                cast = cast,
                ratings = ratings,
                mustWatch = mustWatch,
                infoLang = infoLang
            )
        }

        /**
         * Builds platform attributes for media playback; the capture policy is set only from SDK
         * 29 and spatialization behaviour only from SDK 32, so older devices never reach those
         * builder calls.
         */
        private fun buildAudioAttributes(): AudioAttributes {
            val builder = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA)
            val sdkInt = Util.SDK_INT
            if (sdkInt >= 29) {
                builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
            }
            if (sdkInt >= 32) {
                builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
            }
            return builder.build()
        }
    }

    /**
     * Kind 29 wraps the private "credentials" preferences written by putAllPrefs; any other kind
     * opens the catalog helper on "catalog.db" at version 5, which writableDb and every catalog
     * method need.
     */
    constructor(app: TorlanorApp, kind: Int) : this(
        kind = kind,
        delegate = if (kind == 29) {
            app.getSharedPreferences("credentials", Context.MODE_PRIVATE)
        } else {
            CatalogDbHelper(app, "catalog.db", null, 5)
        }
    )

    /**
     * Kind 6 gets a counter at zero, kind 8 a state flow starting at IdleState for updateState and
     * getState, kind 14 no delegate, kind 26 the emitter for emitIfChanged, and any other kind an
     * empty HashSet.
     */
    constructor(kind: Int) : this(
        kind = kind,
        delegate = when (kind) {
            6 -> AtomicInteger(0)
            8 -> StateFlowImpl(IdleState)
            14 -> null
            26 -> ChangeEmitter()
            else -> HashSet<Any>()
        }
    )

    /**
     * Kind 22 points at the cached settings JSON in the store's root directory, which
     * readCachedSettings opens.
     */
    constructor(settingsDir: crashlytics.FileStore) : this(
        kind = 22,
        delegate = File(settingsDir.rootDir as File, "com.crashlytics.settings.json")
    )

    constructor(flag: Boolean) : this(
        kind = 15,
        delegate = AtomicBoolean(flag)
    )

    constructor(resources: Resources) : this(
        kind = 13,
        delegate = resources
    )

    constructor(attrs: androidx.media3.common.AudioAttributes) : this(
        kind = 25,
        delegate = buildAudioAttributes()
    )

    constructor(view: TextView) : this(
        kind = 19,
        delegate = TextViewHelper(view)
    )

    constructor(text: EditText) : this(
        kind = 18,
        delegate = EditTextHelper(text)
    )

    /**
     * Kind 17 keeps the flow body that collect runs for every kind but 7.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(
        kind = 17,
        delegate = block
    )

    /**
     * Kind 11 holds the crash task that then() reads once settings arrive.
     */
    constructor(crashTask: UncaughtExceptionTask, name: String) : this(
        kind = 11,
        delegate = crashTask
    )

    /**
     * complete() is called only by the call whose swap succeeds, so repeated or concurrent calls
     * complete the future at most once, and a later failure never replaces an earlier result.
     */
    fun setException(e: Exception) {
        val future = delegate as futures.AbstractResolvableFuture
        val failure = futures.Failure(e)
        // casValue gets null as the expected value, so the failure is stored, and the future
        // completed, only when the future held no result yet.
        if (futures.AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, failure)) {
            futures.AbstractResolvableFuture.complete(future)
        }
    }

    /**
     * Compare-and-set loop, retried until no other writer changed the value in between. A Failed
     * or Idle state accepts any newState. A Running state is replaced only by a state with greater
     * progress, otherwise it is written back unchanged, as is a FinishedState. An empty value throws
     * NoWhenBranchMatchedException.
     */
    fun updateState(newState: TaskState) {
        val stateFlow = delegate as StateFlowImpl
        var expected: Any?
        var replacement: Any?
        do {
            // The NullSurrogate.NULL sentinel is treated as null here and put back before the swap.
            expected = StateFlowImpl.stateUpdater.get(stateFlow)
            replacement = flowinternal.NullSurrogate.NULL
            if (expected === replacement) {
                expected = null
            }
            // Example: current Running with progress 40 and newState progress 60 swaps in
            // newState; newState progress 30 leaves next as the current state, so the swap writes
            // it back unchanged.
            var next: TaskState? = expected as TaskState?
            if (next !is FailedState && next != IdleState) {
                if (next !is RunningState) {
                    if (next !is FinishedState) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (newState.progress > next.progress) {
                    next = newState
                }
            } else {
                next = newState
            }
            // Null is turned back into the sentinel so compareAndSet compares against what the
            // flow really stores.
            if (expected == null) {
                expected = replacement
            }
            if (next != null) {
                replacement = next
            }
        } while (!stateFlow.compareAndSet(expected, replacement))
    }

    /**
     * Merges the incoming movie with any stored row of the same id, then rewrites the movie row
     * and a sources row. A blank id or lang returns without writing. insertMovies, replaceList and
     * saveProgress wrap it in their transaction; called alone, each statement commits on its own.
     */
    fun upsertMovie(movie: Movie, source: MovieSource, seenAt: Long, rankArg: Int) {
        var movieArg = movie
        val id = movie.id
        val incomingLang = movie.lang
        if (id.length == 0 || incomingLang.length == 0) return
        val db = writableDb()
        val cursor = db.rawQuery(
            "SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, " +
                "m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang, " +
                "m.first_seen, m.last_seen, m.seen_rank FROM movies m WHERE m.id = ?",
            arrayOf(movie.id)
        )
        // use closes the cursor even if reading throws; existing is null for an id not yet stored.
        val existing = cursor.use {
            if (it.moveToFirst()) {
                StoredMovie(
                    movie = movieFromCursor(it),
                    firstSeen = it.getLong(14),
                    lastSeen = it.getLong(15),
                    seenRank = it.getInt(16)
                )
            } else {
                null
            }
        }

        // Non-empty strings and lists and non-null values from the incoming movie win, and the
        // rest fall back to the stored row; e.g. incoming title "" and stored "Foo" keep "Foo".
        // hd, subtitles and playable come only from the incoming movie, while dubbed stays true
        // once either side has it.
        val merged = existing?.movie?.let { previous ->
            val lang = movie.lang.ifEmpty { previous.lang }
            val title = movie.title.ifEmpty { previous.title }
            val year = movie.year.ifEmpty { previous.year }
            val cover = movie.coverUrl ?: previous.coverUrl
            val synopsis = movie.synopsis.ifEmpty { previous.synopsis }
            val cast = movie.cast.ifEmpty { previous.cast }
            val ratings = movie.ratings ?: previous.ratings
            val mustWatch = movie.mustWatch ?: previous.mustWatch
            val infoLang = movie.infoLang ?: previous.infoLang
            movie.copy(
                lang = lang,
                title = title,
                year = year,
                coverUrl = cover,
                dubbed = movie.dubbed || previous.dubbed,
                synopsis = synopsis,
                cast = cast,
                ratings = ratings,
                mustWatch = mustWatch,
                infoLang = infoLang
            )
        } ?: movie
        movieArg = merged
        val mergedTitle = movieArg.title
        val mergedId = movieArg.id
        // wasSeen is true only when the stored last_seen is newer than this sighting, and then the
        // stored last_seen and seen_rank are kept. Example: stored 200 and seenAt 150 keep 200 and
        // the stored rank; seenAt 250 writes 250 and rankArg.
        val wasSeen = existing != null && existing.lastSeen > seenAt
        val moviesDb = writableDb()
        // CONFLICT_REPLACE rewrites the whole row, so the merge and the seen fields must be worked
        // out beforehand.
        moviesDb.insertWithOnConflict(
            "movies",
            null,
            ContentValues().apply {
                put("id", mergedId)
                put("lang", movieArg.lang)
                put("title", mergedTitle)
                // Recomputed on every write so the key always follows the merged title.
                put("title_key", TitleNormalizer.normalize(mergedTitle))
                put("year", movieArg.year)
                put("cover_url", movieArg.coverUrl)
                put("hd", movieArg.hd)
                put("subtitles", movieArg.subtitles)
                put("dubbed", movieArg.dubbed)
                put("playable", movieArg.playable)
                put("synopsis", movieArg.synopsis)
                // Written in the same name/role shape that movieFromCursor parses back.
                put("cast_json", JSONArray(movieArg.cast.map { JSONObject().put("name", it.name).put("role", it.role) }).toString())
                // Null ratings put SQL NULL, which movieFromCursor reads back as null.
                put("ratings_json", movieArg.ratings?.let { ratings ->
                    JSONObject()
                        .put("raters", ratings.raters)
                        .put("comments", ratings.comments)
                        .put("scores", JSONArray(ratings.scores.map { JSONObject().put("label", it.label).put("value", it.value) }))
                        .toString()
                })
                val mustWatch = movieArg.mustWatch
                if (mustWatch == null) {
                    putNull("must_watch")
                } else {
                    put("must_watch", mustWatch)
                }
                put("info_lang", movieArg.infoLang)
                // Copied from the stored row whenever one exists, so only the first insert of an
                // id sets first_seen.
                put("first_seen", existing?.firstSeen ?: seenAt)
                put("last_seen", if (wasSeen) existing!!.lastSeen else seenAt)
                put("seen_rank", if (wasSeen) existing!!.seenRank else rankArg)
            },
            SQLiteDatabase.CONFLICT_REPLACE
        )

        val sourcesDb = writableDb()
        // Records the raw seenAt and rankArg for this source even when wasSeen kept older values
        // on the movie row.
        sourcesDb.insertWithOnConflict(
            "sources",
            null,
            ContentValues().apply {
                put("movie_id", mergedId)
                put("source", source.key)
                put("seen_at", seenAt)
                put("rank", rankArg)
            },
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * The subtitle has one event at time 0: a negative time comes before it (index 0), and any
     * other time has no later event (-1).
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        if (timeUs < 0) {
            return 0
        }
        return -1
    }

    /**
     * Emits only when notify is true, passing value unchanged to the kind 26 emitter.
     */
    fun emitIfChanged(value: Int, notify: Boolean) {
        val target = delegate as ChangeEmitter
        if (notify) {
            target.emit(value)
        }
    }

    /**
     * Builds a label from the format's language name and its role-flag label. Example: tag "fr"
     * with no role flags gives "French" in an English display locale, after uppercasing the first
     * code point. An empty or "und" tag gives no language part.
     */
    fun languageLabel(format: Format): String {
        val tag = format.language
        val fallback = format.label.orEmpty()
        val lang = if (TextUtils.isEmpty(tag) || "und" == tag) {
            ""
        } else {
            val locale = Locale.forLanguageTag(tag)
            // From API 24 both the display name and the uppercasing use the display-category
            // default locale; before that, the plain default locale.
            val display = if (Util.SDK_INT >= 24) {
                locale.getDisplayName(Locale.getDefault(Locale.Category.DISPLAY))
            } else {
                locale.getDisplayName(Locale.getDefault())
            }
            if (TextUtils.isEmpty(display)) {
                ""
            } else {
                try {
                    // Only the first code point is uppercased, so a leading surrogate pair stays
                    // whole; e.g. "français" becomes "Français".
                    val firstOffset = display.offsetByCodePoints(0, 1)
                    display.substring(0, firstOffset).uppercase(
                        if (Util.SDK_INT >= 24) {
                            Locale.getDefault(Locale.Category.DISPLAY)
                        } else {
                            Locale.getDefault()
                        }
                    ) + display.substring(firstOffset)
                } catch (ignored: IndexOutOfBoundsException) {
                    display
                }
            }
        }
        // Either part may be empty, and joinNonEmpty then returns the other one alone.
        val flags = joinNonEmpty(lang, trackFlagsLabel(format))
        // An empty label falls back to format.label, and then to "".
        return if (TextUtils.isEmpty(flags)) (if (TextUtils.isEmpty(fallback)) "" else fallback) else flags
    }

    /**
     * Kind 7 forwards to the edit text helper. Every other kind runs the stored block against a
     * wrapped collector, and releaseIntercepted() is called on it even if the block throws.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            7 -> (delegate as EditTextHelper).collect(ForwardingCollector(0, collector))
            else -> {
                val safeCollector = flowinternal.SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Reads the raw state field directly and maps the null sentinel back to null; for a kind 8
     * instance this starts as IdleState.
     */
    fun getState(): TaskState? {
        val stateFlow = delegate as StateFlowImpl
        val value = StateFlowImpl.stateUpdater.get(stateFlow)
        return (if (value === flowinternal.NullSurrogate.NULL) null else value) as TaskState?
    }

    /**
     * Only index 0 is accepted, in line with getEventTimeCount returning 1; any other index fails
     * the argument check.
     */
    override fun getEventTime(index: Int): Long {
        androidx.media3.common.util.Assertions.checkArgument(index == 0)
        return 0L
    }

    /**
     * From time 0 on, the cue list held in delegate applies; before time 0 nothing shows.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        if (timeUs >= 0) {
            return delegate as List<Cue>
        } else {
            return Collections.emptyList()
        }
    }

    override fun getEventTimeCount(): Int = 1

    /**
     * The catalog methods begin a transaction on one result and send later statements through new
     * calls here, so they rely on each call returning the same database object.
     */
    fun writableDb(): SQLiteDatabase {
        return (delegate as CatalogDbHelper).writableDatabase
    }

    /**
     * Upserts the batch in one transaction with positions rank, rank+1, and so on, so list order
     * becomes seen_rank; e.g. rank 40 and three movies write 40, 41, 42. An empty list returns
     * before any transaction opens.
     */
    fun insertMovies(list: List<Movie>, source: MovieSource, seenAt: Long, rank: Int) {
        if (list.isEmpty()) return
        val db = writableDb()
        db.beginTransaction()
        try {
            list.forEachIndexed { i, movie -> upsertMovie(movie, source, seenAt, rank + i) }
            trimMovies()
            // Without this call endTransaction rolls back every write, which is also what happens
            // when an upsert or the trim throws.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Names a track from its Format: mode 2 joins flags, size and bitrate, mode 1 joins language,
     * channel layout and bitrate, and any other mode uses only the language label; an empty result
     * falls back to strings built from the raw language tag or a fixed text.
     */
    fun trackTitle(format: Format): String {
        val resources = delegate as Resources
        val sampleMimeType = format.sampleMimeType
        val bitrate = format.bitrate
        val language = format.language
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        val codecs = format.codecs
        var mode = MimeTypes.getTrackType(sampleMimeType)
        // When the MIME type gives no mode, it is inferred from codecs first, then from width or
        // height (mode 2), then from channel count or sample rate. If all of these are -1, the mode
        // stays -1.
        if (mode == -1) {
            val candidates = codecs?.let { Util.splitCodecs(it) }
            val hasVideo = candidates?.mapNotNull { MimeTypes.getMediaMimeType(it) }?.any { MimeTypes.isVideo(it) } == true
            // A video codec takes precedence, so hasAudio is checked only when none
            // does.
            val hasAudio = !hasVideo && candidates?.mapNotNull { MimeTypes.getMediaMimeType(it) }?.any { MimeTypes.isAudio(it) } == true
            // Example: a null MIME type with codecs "avc1.64001F,mp4a.40.2" finds a video codec
            // and gives 2; no codecs but width 1280 gives 2; no codecs and no size but two
            // channels gives 1.
            mode = when {
                hasVideo -> 2
                hasAudio -> 1
                width != -1 || height != -1 -> 2
                channelCount == -1 && format.sampleRate == -1 -> -1
                else -> 1
            }
        }
        val auxiliary = when {
            // Size is shown only when width and height are both known, and bitrate is shown in
            // millions, so 2,500,000 becomes 2.5 before formatting.
            mode == 2 -> joinNonEmpty(
                trackFlagsLabel(format),
                if (width != -1 && height != -1) resources.getString(2131820628, width, height) else "",
                if (bitrate != -1) resources.getString(2131820626, bitrate / 1000000.0f) else ""
            )

            mode == 1 -> joinNonEmpty(
                languageLabel(format),
                when {
                    // Zero or unknown channel counts add nothing; counts 6 and 7 share one string,
                    // and counts 3 to 5 or above 8 use the else string.
                    channelCount != -1 && channelCount >= 1 -> when (channelCount) {
                        1 -> resources.getString(2131820627)
                        2 -> resources.getString(2131820636)
                        6, 7 -> resources.getString(2131820638)
                        8 -> resources.getString(2131820639)
                        else -> resources.getString(2131820637)
                    }
                    else -> ""
                },
                if (bitrate != -1) resources.getString(2131820626, bitrate / 1000000.0f) else ""
            )

            else -> languageLabel(format)
        }
        // Example: a mode 2 track with no flags, size or bitrate gives an empty auxiliary, so the
        // raw language tag is formatted in; a null or blank tag gives the fixed string.
        return when {
            auxiliary.length != 0 -> auxiliary
            language != null && !language.trim().isEmpty() -> resources.getString(2131820641, language)
            else -> resources.getString(2131820640)
        }
    }

    /**
     * Tests the role flags in fixed order and appends one string per test that hits; the last test
     * matches either of the two bits in mask 1088 with one string. Example: flags 6 join the
     * strings for bits 2 and 4.
     */
    fun trackFlagsLabel(format: Format): String {
        val resources = delegate as Resources
        val flags = format.roleFlags
        var label = if ((flags and 2) != 0) resources.getString(2131820629) else ""
        if ((flags and 4) != 0) {
            label = joinNonEmpty(label, resources.getString(2131820632))
        }
        if ((flags and 8) != 0) {
            label = joinNonEmpty(label, resources.getString(2131820631))
        }
        if ((flags and 1088) != 0) {
            label = joinNonEmpty(label, resources.getString(2131820630))
        }
        return label
    }

    /**
     * Skips empty parts and folds the rest from the left through a two-argument resource string:
     * "A", "", "B", "C" gives format(format("A", "B"), "C"). Every part empty gives "". Needs a
     * Resources delegate.
     */
    fun joinNonEmpty(vararg texts: String): String {
        var joined = ""
        for (text in texts) {
            if (text.length > 0) {
                joined = if (TextUtils.isEmpty(joined)) {
                    text
                } else {
                    (delegate as Resources).getString(2131820625, joined, text)
                }
            }
        }
        return joined
    }

    /**
     * Rebuilds a stored list in one transaction: movies are upserted first with their index as
     * rank and fetchedAt as seen time so loadList's join can match them, then items are rewritten
     * in order and the header row is replaced.
     */
    fun replaceList(listKey: String, source: MovieSource, list: ArrayList<ListItem>, hasMore: Boolean, fetchedAt: Long) {
        val db = writableDb()
        db.beginTransaction()
        try {
            list.forEachIndexed { i, item -> upsertMovie(item.movie, source, fetchedAt, i) }
            // Deleting every old item of the key first drops rows a longer earlier version left,
            // and positions restart at 0.
            writableDb().delete("list_items", "list_key = ?", arrayOf(listKey))
            list.forEachIndexed { i, item ->
                writableDb().insert(
                    "list_items",
                    null,
                    ContentValues().apply {
                        put("list_key", listKey)
                        put("position", i)
                        put("movie_id", item.movie.id)
                        put("uhd", item.uhd)
                        put("added_at", item.addedAt)
                    }
                )
            }
            writableDb().insertWithOnConflict(
                "lists",
                null,
                ContentValues().apply {
                    put("list_key", listKey)
                    put("fetched_at", fetchedAt)
                    put("has_more", hasMore)
                },
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // Runs after the items are written, so this list's movies are kept, because trimMovies
            // skips ids referenced from list_items.
            trimMovies()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Null means no header row for the key; a list that was fetched but has no items comes back as
     * an empty CachedList instead.
     */
    @Throws(IOException::class)
    fun loadList(listKey: String): CachedList? {
        val header = writableDb().rawQuery(
            "SELECT fetched_at, has_more FROM lists WHERE list_key = ?",
            arrayOf(listKey)
        )
        var hasMore = false
        val fetchedAt = header.use {
            if (!it.moveToFirst()) {
                // Returns from loadList itself, and use still closes the header cursor on the way
                // out.
                return null
            }
            val fetched = it.getLong(0)
            hasMore = it.getInt(1) != 0
            fetched
        }
        // Columns 0 to 13 follow movieFromCursor's order, with uhd and added_at at 14 and 15; the
        // inner join drops items whose movie row is missing.
        val cursor = writableDb().rawQuery(
            "SELECT m.id, m.lang, m.title, m.year, m.cover_url, m.hd, m.subtitles, m.dubbed, " +
                "m.playable, m.synopsis, m.cast_json, m.ratings_json, m.must_watch, m.info_lang, " +
                "i.uhd, i.added_at FROM list_items i JOIN movies m ON m.id = i.movie_id " +
                "WHERE i.list_key = ? ORDER BY i.position",
            arrayOf(listKey)
        )
        val items = cursor.use {
            val rows = ArrayList<ListItem>(it.count)
            while (it.moveToNext()) {
                rows.add(
                    ListItem(
                        movie = movieFromCursor(it),
                        uhd = it.getInt(14) != 0,
                        addedAt = if (it.isNull(15)) null else it.getString(15)
                    )
                )
            }
            rows
        }
        return CachedList(items, hasMore, fetchedAt)
    }

    /**
     * A position under 30 s, or at least 95% of a known duration, deletes the saved progress
     * instead. Example: duration 100,000 ms and position 96,000 delete, while 50,000 saves. A
     * duration of 0 or less skips the 95% test.
     */
    fun saveProgress(movie: Movie, positionMs: Long, durationMs: Long, updatedAt: Long) {
        val id = movie.id
        if (id.length == 0) return
        if (positionMs < 30_000L || (durationMs > 0 && positionMs >= durationMs * 0.95)) {
            // This delete runs outside any transaction and leaves the movies table untouched.
            writableDb().delete("progress", "movie_id = ?", arrayOf(id))
            return
        }
        val db = writableDb()
        db.beginTransaction()
        try {
            // Upserted first, with rank 0 and the OPENED source, so the progress row has a movie,
            // which trimMovies then keeps.
            upsertMovie(movie, MovieSource.OPENED, updatedAt, 0)
            writableDb().insertWithOnConflict(
                "progress",
                null,
                ContentValues().apply {
                    put("movie_id", id)
                    put("position_ms", positionMs)
                    put("duration_ms", durationMs)
                    put("updated_at", updatedAt)
                },
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // Keeps only the 300 most recently updated progress rows.
            writableDb().execSQL(
                "DELETE FROM progress WHERE movie_id NOT IN " +
                    "(SELECT movie_id FROM progress ORDER BY updated_at DESC LIMIT 300)"
            )
            trimMovies()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Caps movies at 20,000 by deleting the excess, oldest last_seen first and, on equal times,
     * higher seen_rank first. Ids in list_items, progress or favorites are never chosen, so the
     * table can stay above the cap. Example: 20,150 rows give over = 150.
     */
    fun trimMovies() {
        val count = writableDb().rawQuery("SELECT COUNT(*) FROM movies", null)
        val over = count.use {
            it.moveToFirst()
            it.getInt(0)
        } - 20_000
        // Callers run it inside their transaction, so the count includes the rows they just wrote.
        if (over <= 0) return
        writableDb().execSQL(
            "DELETE FROM movies WHERE id IN (SELECT id FROM movies WHERE id NOT IN " +
                "(SELECT movie_id FROM list_items) AND id NOT IN (SELECT movie_id FROM progress) " +
                "AND id NOT IN (SELECT movie_id FROM favorites) ORDER BY last_seen ASC, " +
                "seen_rank DESC LIMIT $over)"
        )
        // Removes sources rows left without a movie by this or any earlier deletion.
        writableDb().execSQL(
            "DELETE FROM sources WHERE movie_id NOT IN (SELECT id FROM movies)"
        )
    }

    fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its constant name, logging codes 6 to 8 as errors with data as the
     * Throwable and the others at debug level; unknown codes, including 9, log an empty message.
     * The code is then stored on the receiver delegate.
     */
    fun onResultReceived(code: Int, data: Any?) {
        val s = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code == 6 || code == 7 || code == 8) {
            // For these codes data must be a Throwable or null, or the cast throws.
            Log.e("ProfileInstaller", s, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", s)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Runs under the controller's lock, queues the crash task behind the worker's current tail,
     * and blocks the calling thread until that task ends or the wait fails.
     */
    fun handleUncaught(settingsProvider: crashlytics.SettingsProvider, thread: Thread, e: Throwable) {
        val controller = delegate as crashlytics.CrashlyticsController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            crashlytics.Utils.checkBackgroundThread()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.crashlyticsWorkers.common
            val crashTask = UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider)
            // Chains the crash task onto worker.tail under worker.tailLock, so it runs after work
            // already queued.
            val task = synchronized(worker.tailLock) {
                val next = worker.tail.continueWithTask(worker.executor, crashlytics.WorkerContinuation(5, crashTask))
                // Moving tail to the new task makes work queued later wait for this crash
                // handling.
                worker.tail = next
                next
            }
            try {
                // A TimeoutException or any other failure from awaitEvenIfOnMainThread is logged, not
                // rethrown.
                Utils.awaitEvenIfOnMainThread(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (failure: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure)
            }
        }
    }

    /**
     * Runs once settings are known. Kind 11 is the crash-time path and sends reports, except for
     * OutOfMemoryError, which is left for the next start; any other kind is the startup path,
     * using the controller reached through an EditTextHelper delegate.
     */
    override fun then(result: Any?): Task<Void?> {
        when (this.kind) {
            11 -> {
                val settings = result as crashlytics.Settings?
                val crashTask = delegate as UncaughtExceptionTask
                val task = if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                    Tasks.forResult(null)
                } else {
                    val failure = crashTask.failure
                    val controller = crashTask.controller
                    if (failure is OutOfMemoryError) {
                        Log.i("FirebaseCrashlytics", "OOMs will be sent on restart", null)
                        Tasks.forResult(null)
                    } else {
                        // whenAll completes once both the analytics event and the report sending
                        // complete.
                        Tasks.whenAll(
                            Arrays.asList<Task<*>>(
                                crashlytics.CrashlyticsController.logAnalyticsAppExceptionEvent(controller),
                                controller.reportingCoordinator.sendReports(controller.crashlyticsWorkers.common, null)
                            )
                        )
                    }
                }
                @Suppress("UNCHECKED_CAST") return task as Task<Void?>
            }
            else -> {
                val settings = result as crashlytics.Settings?
                val owner = delegate as EditTextHelper
                val task = if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
                    Tasks.forResult(null)
                } else {
                    // Unlike kind 11, this path starts both calls without waiting for them, marks
                    // unsent reports handled, and returns a task that is already done.
                    val controller = owner.controller as crashlytics.CrashlyticsController
                    crashlytics.CrashlyticsController.logAnalyticsAppExceptionEvent(controller)
                    controller.reportingCoordinator.sendReports(controller.crashlyticsWorkers.common, null)
                    controller.unsentReportsHandled.trySetResult(null)
                    Tasks.forResult(null)
                }
                @Suppress("UNCHECKED_CAST") return task as Task<Void?>
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): crashlytics.Settings {
        // A missing or non-integer settings_version throws JSONException to the caller.
        val version = obj.getInt("settings_version")
        // Only settings version 3 uses SettingsV3JsonTransform. Any other version is logged and parsed
        // with the default transform.
        val transform: crashlytics.SettingsJsonTransform = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            crashlytics.DefaultSettingsJsonTransform()
        } else {
            crashlytics.SettingsV3JsonTransform()
        }
        return transform.buildFromJson(delegate as crashlytics.DefaultSettingsJsonTransform, obj)
    }

    /**
     * All pairs go through one editor, so they are committed together; commit writes synchronously
     * on the calling thread, and keys not in the map stay as they were.
     */
    fun putAllPrefs(map: Map<String, String>) {
        val prefs = delegate as SharedPreferences
        val edit = prefs.edit()
        for ((key, value) in map) {
            edit.putString(key, value)
        }
        edit.commit()
    }

    /**
     * Returns the parsed JSON of the cached settings file, or null when the file is missing or
     * cannot be read or parsed. finally closes the stream after a read or a failed parse, and
     * closeOrLog gets null when no file was opened.
     */
    fun readCachedSettings(): JSONObject? {
        val isLoggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var stream: FileInputStream? = null
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        return try {
            val settingsFile = delegate as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            } else {
                val fis = FileInputStream(settingsFile)
                stream = fis
                JSONObject(crashlytics.CommonUtils.streamToString(fis))
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            crashlytics.CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }
}
