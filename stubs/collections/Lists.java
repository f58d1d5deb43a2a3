// Stand-in for the Kotlin standard library's take under the shrunk name that CatalogTask calls it by; it hands on to
// kotlin.collections.CollectionsKt.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class Lists {
    public static List take(int n, Iterable items) {
        return CollectionsKt.take(items, n);
    }
}
