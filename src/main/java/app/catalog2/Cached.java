/*
 * Pairs a catalog page with the time it was fetched, so its age can be judged against a clock.
 * Equality covers both fields, so the same page fetched at another time is a different value.
 */
package app.catalog2;

/** A cached value and the time it was fetched. */
public final class Cached {
    public final CatalogPage value;
    public final long fetchedAt;

    public Cached(CatalogPage value, long fetchedAt) {
        this.value = value;
        this.fetchedAt = fetchedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cached)) return false;
        Cached other = (Cached) o;
        // equals is called on value directly, so value must be non-null here.
        return this.value.equals(other.value) && this.fetchedAt == other.fetchedAt;
    }

    @Override
    public final int hashCode() {
        int result = value.hashCode();
        result = 31 * result + Long.hashCode(fetchedAt);
        return result;
    }

    @Override
    public final String toString() {
        return "Cached(value=" + value + ", fetchedAt=" + fetchedAt + ")";
    }
}
