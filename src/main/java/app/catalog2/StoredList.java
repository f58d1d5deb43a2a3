/*
 * Holds one stored page of list entries, a flag for whether more pages follow, and the fetch time
 * in epoch milliseconds. Equality covers all three fields, so the same entries fetched at another
 * time make a different value.
 */
package app.catalog2;

import java.util.ArrayList;

/**
 * A stored page of list entries, with whether more pages follow and the epoch-millisecond
 * time it was fetched.
 */
public final class StoredList {
    public final ArrayList<ListEntry> entries;
    public final boolean hasMore;
    public final long fetchedAt;

    public StoredList(ArrayList<ListEntry> entries, boolean hasMore, long fetchedAt) {
        this.entries = entries;
        this.hasMore = hasMore;
        this.fetchedAt = fetchedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoredList)) return false;
        StoredList other = (StoredList) o;
        // The entry lists are compared in order, element by element, through ListEntry.equals.
        return this.entries.equals(other.entries) && this.hasMore == other.hasMore && this.fetchedAt == other.fetchedAt;
    }

    @Override
    public final int hashCode() {
        int result = entries.hashCode();
        // Each field is mixed in with the usual multiplier of 31, covering the same fields that
        // equals checks.
        result = 31 * result + Boolean.hashCode(hasMore);
        result = 31 * result + Long.hashCode(fetchedAt);
        return result;
    }

    @Override
    public final String toString() {
        return "StoredList(entries=" + entries + ", hasMore=" + hasMore + ", fetchedAt=" + fetchedAt + ")";
    }
}
