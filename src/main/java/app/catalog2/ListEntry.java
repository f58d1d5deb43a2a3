package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One entry in a list: the film, whether the source marked it as 4K, and its added date label.
 */
public final class ListEntry {
    public final Movie movie;
    public final boolean uhd;
    /** The site's own "added" date label where the catalog carried one. */
    public final String addedAt;

    /**
     * A null movie is rejected at this point. A null addedAt means no date label was available.
     */
    public ListEntry(Movie movie, boolean uhd, String addedAt) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        this.movie = movie;
        this.uhd = uhd;
        this.addedAt = addedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListEntry)) return false;
        ListEntry other = (ListEntry) o;
        if (!Intrinsics.areEqual(this.movie, other.movie)) return false;
        if (this.uhd != other.uhd) return false;
        return Intrinsics.areEqual(this.addedAt, other.addedAt);
    }

    @Override
    public final int hashCode() {
        // Equality uses all three fields, so the same film with a different 4K flag or date label
        // is a different entry.
        int result = movie.hashCode();
        result = 31 * result + Boolean.hashCode(uhd);
        result = 31 * result + (addedAt == null ? 0 : addedAt.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "ListEntry(movie=" + this.movie + ", uhd=" + this.uhd + ", addedAt=" + this.addedAt + ")";
    }
}
