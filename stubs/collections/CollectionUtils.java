// Stand-in for Kotlin's collectionSizeOrDefault under the merged name that the shrunk code calls it by; it hands on
// to the standard library.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static int sizeOrDefault(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
