// Stand-in for the Kotlin standard library's collectionSizeOrDefault under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package r2;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    /** collectionSizeOrDefault */
    public static int J(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
