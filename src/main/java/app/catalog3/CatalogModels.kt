package app.catalog3

import app.catalog2.CastMember
import app.catalog2.ListEntry
import app.catalog2.Movie
import app.catalog2.RatingScore
import app.catalog2.Ratings

// Kotlin names for the Java catalogue models, as the DAO reads and builds them.

val Movie.id: String get() = movieId
/**
 * lang is the site's lang= slug; infoLang is the language that the info line shows, and may be
 * null.
 */
val Movie.lang: String get() = langSlug
val Movie.infoLang: String? get() = infoLanguage

/**
 * The arguments go to the Java constructor in the same order; id becomes movieId and lang becomes
 * langSlug.
 */
fun Movie(
    id: String, lang: String, title: String, year: String, coverUrl: String?, hd: Boolean, subtitles: Boolean,
    dubbed: Boolean, playable: Boolean, synopsis: String, cast: List<CastMember>, ratings: Ratings?,
    mustWatch: Boolean?, infoLang: String?
): Movie = app.catalog2.Movie(id, lang, title, year, coverUrl, hd, subtitles, dubbed, playable, synopsis, cast, ratings, mustWatch, infoLang)

/**
 * movieId and the hd, subtitles and playable flags are always kept; only the listed fields can
 * change.
 */
fun Movie.copy(
    lang: String = langSlug, title: String = this.title, year: String = this.year, coverUrl: String? = this.coverUrl,
    dubbed: Boolean = this.dubbed, synopsis: String = this.synopsis, cast: List<CastMember> = this.cast,
    ratings: Ratings? = this.ratings, mustWatch: Boolean? = this.mustWatch, infoLang: String? = infoLanguage
): Movie = Movie.copy(this, lang, title, year, coverUrl, dubbed, synopsis, cast, ratings, mustWatch, infoLang, 0)

fun Ratings(scores: ArrayList<RatingScore>, raters: Int, comments: Int): Ratings = app.catalog2.Ratings(scores, raters, comments)

fun ListItem(movie: Movie, uhd: Boolean, addedAt: String?): ListEntry = ListEntry(movie, uhd, addedAt)
