// Stand-in for the Kotlin standard library's listOfNotNull under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.collections.ArraysKt).
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class NullFiltering {
    public static <T> List<T> listOfNotNull(T[] items) {
        return ArraysKt.filterNotNull(items);
    }
}
