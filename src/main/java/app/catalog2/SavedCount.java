/*
 * Generic immutable pairing of an item with an integer count, compared and hashed on both.
 */
package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

public final class SavedCount<T> {
    public final T item;
    public final int count;

    /**
     * Takes the count first, although the item field is declared first.
     */
    public SavedCount(int count, T item) {
        this.item = item;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SavedCount)) {
            return false;
        }
        SavedCount savedCount = (SavedCount) obj;
        if (!Intrinsics.areEqual(this.item, savedCount.item)) return false;
        if (this.count == savedCount.count) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        Object item = this.item;
        // A null item hashes to 0, and equals also accepts null items on both sides.
        return Integer.hashCode(this.count) + ((item == null ? 0 : item.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "SavedCount(item=" + this.item + ", count=" + this.count + ")";
    }
}
