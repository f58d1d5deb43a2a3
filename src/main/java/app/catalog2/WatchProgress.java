/*
 * Records how far a film was played: the position and length in milliseconds and the time of the
 * last update, keyed by film id. Two records are equal only when all four fields match, so the
 * same position saved at another time counts as a different record.
 */
package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

/** A film's saved playback position and duration, in milliseconds, and when it was last updated. */
public final class WatchProgress {
    public final String movieId;
    public final long positionMs;
    public final long durationMs;
    public final long updatedAt;

    public WatchProgress(String movieId, long positionMs, long durationMs, long updatedAt) {
        this.movieId = movieId;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WatchProgress)) return false;
        WatchProgress other = (WatchProgress) o;
        if (!Intrinsics.areEqual(this.movieId, other.movieId)) return false;
        // The long values are compared exactly, so a position that differs by one millisecond
        // makes two records unequal.
        if (this.positionMs != other.positionMs) return false;
        if (this.durationMs != other.durationMs) return false;
        return this.updatedAt == other.updatedAt;
    }

    @Override
    public final int hashCode() {
        // movieId is dereferenced here, so hashing needs a non-null id, although equals accepts
        // null ids.
        int result = movieId.hashCode();
        result = 31 * result + Long.hashCode(positionMs);
        result = 31 * result + Long.hashCode(durationMs);
        result = 31 * result + Long.hashCode(updatedAt);
        return result;
    }

    @Override
    public final String toString() {
        return "WatchProgress(movieId=" + this.movieId + ", positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ", updatedAt=" + this.updatedAt + ")";
    }
}
