package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One film on the browse grid, with whether it was marked as 4K there.
 */
public final class FeaturedFilm {
    public final Movie movie;
    public final boolean uhd;

    /** The site's own "added" date label where the browse row carried one. */
    public final String addedAt;

    /**
     * A null movie is rejected at this point. A null addedAt means the row had no date label.
     */
    public FeaturedFilm(Movie movie, boolean uhd, String addedAt) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        this.movie = movie;
        this.uhd = uhd;
        this.addedAt = addedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeaturedFilm)) return false;
        FeaturedFilm other = (FeaturedFilm) o;
        if (!Intrinsics.areEqual(this.movie, other.movie)) return false;
        if (this.uhd != other.uhd) return false;
        return Intrinsics.areEqual(this.addedAt, other.addedAt);
    }

    @Override
    public final int hashCode() {
        // addedAt may be null and then adds 0 to the hash. Equals also treats null values as
        // equal.
        int result = movie.hashCode();
        result = 31 * result + Boolean.hashCode(uhd);
        result = 31 * result + (addedAt == null ? 0 : addedAt.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "FeaturedFilm(movie=" + this.movie + ", uhd=" + this.uhd + ", addedAt=" + this.addedAt + ")";
    }
}
