// Stand-in for the Kotlin standard library's filterNotNull under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.ArraysKt).
package r2;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class f_2 {
    /** filterNotNull */
    public static List H(Object[] items) {
        return ArraysKt.filterNotNull(items);
    }
}
