// Stand-in for the Kotlin standard library's listOf under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.ArraysKt).
package r2;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class h_2 {
    /** listOf(elements) */
    public static List H(Object[] items) {
        return ArraysKt.asList(items);
    }
}
