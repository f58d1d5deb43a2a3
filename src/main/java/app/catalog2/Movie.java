/*
 * Immutable value holder for one movie card read from a results page, with equality, hashing and a
 * readable string over all fourteen fields. New variants come from copy, which takes each field
 * either from an existing movie or from a new argument, depending on a bit mask. withLanguage
 * builds on copy to replace only the language slug, for one movie or for a whole list.
 */
package app.catalog2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One movie from a result list.
 */
public final class Movie implements java.io.Serializable {
    /**
     * hashCode calls this field's hashCode directly, so it must be non-null; copy always carries
     * it over unchanged.
     */
    public final String movieId;
    public final String langSlug;
    public final String title;
    public final String year;
    /**
     * coverUrl, ratings, mustWatch and infoLanguage may be null: equals compares them null-safely
     * and hashCode counts a null one as 0.
     */
    public final String coverUrl;
    /**
     * hd, subtitles and playable have no mask bit in copy, so a copy always keeps the source
     * movie's values for them.
     */
    public final boolean hd;
    public final boolean subtitles;
    public final boolean dubbed;
    public final boolean playable;
    public final String synopsis;
    /**
     * Holds at most eight entries when built by ResultsParser.
     */
    public final List<CastMember> cast;
    public final Ratings ratings;
    public final Boolean mustWatch;
    public final String infoLanguage;

    public Movie(String movieId, String langSlug, String title, String year, String coverUrl, boolean hd, boolean subtitles, boolean dubbed, boolean playable, String synopsis, List cast, Ratings ratings, Boolean mustWatch, String infoLanguage) {
        this.movieId = movieId;
        this.langSlug = langSlug;
        this.title = title;
        this.year = year;
        this.coverUrl = coverUrl;
        this.hd = hd;
        this.subtitles = subtitles;
        this.dubbed = dubbed;
        this.playable = playable;
        this.synopsis = synopsis;
        this.cast = cast;
        this.ratings = ratings;
        this.mustWatch = mustWatch;
        this.infoLanguage = infoLanguage;
    }

    // Each bit of mask set means "keep the value of the given movie" for that field.
    public static Movie copy(Movie movie, String newLangSlug, String newTitle, String newYear, String newCoverUrl, boolean newDubbed, String newSynopsis, List newCast, Ratings newRatings, Boolean newMustWatch, String newInfoLanguage, int mask) {
        // Only bits 2, 4, 8, 16, 128, 512, 1024, 2048, 4096 and 8192 are read; movieId, hd,
        // subtitles and playable always come from the source. For example, mask 16028 sets every
        // read bit except 2, so only langSlug takes the new argument.
        String movieId = movie.movieId;
        String langSlug = (mask & 2) != 0 ? movie.langSlug : newLangSlug;
        String title = (mask & 4) != 0 ? movie.title : newTitle;
        String year = (mask & 8) != 0 ? movie.year : newYear;
        String coverUrl = (mask & 16) != 0 ? movie.coverUrl : newCoverUrl;
        boolean hd = movie.hd;
        boolean subtitles = movie.subtitles;
        boolean dubbed = (mask & 128) != 0 ? movie.dubbed : newDubbed;
        boolean playable = movie.playable;
        String synopsis = (mask & 512) != 0 ? movie.synopsis : newSynopsis;
        List cast = (mask & 1024) != 0 ? movie.cast : newCast;
        Ratings ratings = (mask & 2048) != 0 ? movie.ratings : newRatings;
        Boolean mustWatch = (mask & 4096) != 0 ? movie.mustWatch : newMustWatch;
        String infoLanguage = (mask & 8192) != 0 ? movie.infoLanguage : newInfoLanguage;
        // These five values are hashed without null checks, so they are validated after masking; a
        // null argument whose bit is set passes, because the source value is used instead.
        Intrinsics.checkNotNullParameter(langSlug, "langSlug");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(synopsis, "synopsis");
        Intrinsics.checkNotNullParameter(cast, "cast");
        return new Movie(movieId, langSlug, title, year, coverUrl, hd, subtitles, dubbed, playable, synopsis, cast, ratings, mustWatch, infoLanguage);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares every field in declaration order; areEqual treats two nulls as equal, and cast
        // uses List equality, so element order matters.
        if (this == obj) return true;
        if (!(obj instanceof Movie)) {
            return false;
        }
        Movie movie = (Movie) obj;
        if (!Intrinsics.areEqual(this.movieId, movie.movieId)) return false;
        if (!Intrinsics.areEqual(this.langSlug, movie.langSlug)) return false;
        if (!Intrinsics.areEqual(this.title, movie.title)) return false;
        if (!Intrinsics.areEqual(this.year, movie.year)) return false;
        if (!Intrinsics.areEqual(this.coverUrl, movie.coverUrl)) return false;
        if (this.hd != movie.hd) return false;
        if (this.subtitles != movie.subtitles) return false;
        if (this.dubbed != movie.dubbed) return false;
        if (this.playable != movie.playable) return false;
        if (!Intrinsics.areEqual(this.synopsis, movie.synopsis)) return false;
        if (!Intrinsics.areEqual(this.cast, movie.cast)) return false;
        if (!Intrinsics.areEqual(this.ratings, movie.ratings)) return false;
        if (!Intrinsics.areEqual(this.mustWatch, movie.mustWatch)) return false;
        if (!Intrinsics.areEqual(this.infoLanguage, movie.infoLanguage)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain: each step adds a field's hash and multiplies by 31,
        // and mix does both for fields known to be non-null. The last field is added without a
        // trailing multiply.
        int hash = mix(mix(mix(this.movieId.hashCode() * 31, 31, this.langSlug), 31, this.title), 31, this.year);
        String coverUrl = this.coverUrl;
        int hashCode = (hash + (coverUrl == null ? 0 : coverUrl.hashCode())) * 31;
        int hashCode2 = (Boolean.hashCode(this.hd) + hashCode) * 31;
        int hashCode3 = (Boolean.hashCode(this.subtitles) + hashCode2) * 31;
        int hashCode4 = (Boolean.hashCode(this.dubbed) + hashCode3) * 31;
        int synopsisHash = mix((Boolean.hashCode(this.playable) + hashCode4) * 31, 31, this.synopsis);
        // mix has already multiplied by 31, so cast's hash is added directly here and its multiply
        // follows on the next step.
        int hashCode6 = (this.cast.hashCode() + synopsisHash);
        Ratings ratings = this.ratings;
        int hashCode7 = ((hashCode6 * 31) + (ratings == null ? 0 : ratings.hashCode())) * 31;
        Boolean mustWatch = this.mustWatch;
        int hashCode8 = ((hashCode7 + (mustWatch == null ? 0 : mustWatch.hashCode())) * 31);
        String infoLanguage = this.infoLanguage;
        return hashCode8 + (infoLanguage != null ? infoLanguage.hashCode() : 0);
    }

    /**
     * Adds the field's hash to the running value and then multiplies; the field must be non-null.
     */
    private static int mix(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    @Override
    public final String toString() {
        return "Movie(id=" + this.movieId + ", langSlug=" + this.langSlug + ", title=" + this.title + ", year=" + this.year
                + ", coverUrl=" + this.coverUrl + ", hd=" + this.hd + ", subtitles=" + this.subtitles + ", dubbed="
                + this.dubbed + ", playable=" + this.playable + ", synopsis=" + this.synopsis + ", cast=" + this.cast
                + ", ratings=" + this.ratings + ", mustWatch=" + this.mustWatch + ", infoLanguage=" + this.infoLanguage + ")";
    }

    /** The movies with the row's language as their language slug. */
    public static List<Movie> withLanguage(List movies, app.catalog.Language language) {
        // Returns a new list sized to the input and leaves the input untouched; each element must
        // be a Movie or the cast throws ClassCastException.
        List<Movie> stamped = new java.util.ArrayList<>(movies.size());
        for (Object item : movies) {
            stamped.add(withLanguage((Movie) item, language));
        }
        return stamped;
    }

    /** The movie with the language as its language slug. */
    public static Movie withLanguage(Movie movie, app.catalog.Language language) {
        // Only bit 2 is clear in this mask, so only langSlug takes the new value, language.slug;
        // the null arguments are all ignored.
        return copy(movie, language.slug, null, null, null, false, null, null, null, null, null, 4 | 8 | 16 | 128 | 512 | 1024 | 2048 | 4096 | 8192);
    }
}
