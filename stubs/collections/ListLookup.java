// Stand-in for the Kotlin standard library's getOrNull under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.collections.CollectionsKt).
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListLookup {
    public static Object getOrNull(int index, List items) {
        return CollectionsKt.getOrNull(items, index);
    }
}
