// Stand-in for the Kotlin standard library's listOf under the shrunk name that UpdateClickListener calls it by; it
// hands on to kotlin.collections.ArraysKt.
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ListFactory {
    public static <T> List<T> listOf(T[] items) {
        return ArraysKt.asList(items);
    }
}
