/*
 * Pairs a film with its saved playback progress as one entry among the viewer's in-progress films.
 * Equality, hashing and the text form cover both fields.
 */
package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

/** One film in-progress: the film, and where the viewer left it. */
public final class Watching {
    public final Movie movie;
    public final WatchProgress progress;

    public Watching(Movie movie, WatchProgress progress) {
        this.movie = movie;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Watching)) return false;
        Watching other = (Watching) o;
        if (!Intrinsics.areEqual(this.movie, other.movie)) return false;
        return Intrinsics.areEqual(this.progress, other.progress);
    }

    @Override
    public final int hashCode() {
        int result = movie.hashCode();
        // progress.hashCode is called directly, so a Watching must carry non-null progress before
        // it is hashed or used as a map key.
        result = 31 * result + progress.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Watching(movie=" + this.movie + ", progress=" + this.progress + ")";
    }
}
