// Stand-in for the Kotlin standard library's listOf under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.collections.ArraysKt).
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public class ListBuilderKt {
    public static <T> List<T> listOf(T[] items) {
        return ArraysKt.asList(items);
    }
}
