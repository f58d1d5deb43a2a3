// Stand-in for the Kotlin standard library's listOf under the shrunk name that the first commit's code calls it by;
// it hands on to the one stand-in for it, collections.ListBuilderKt.
package r2;

import collections.ListBuilderKt;
import java.util.List;

public final class h_2 {
    /** listOf(elements) */
    public static List H(Object[] items) {
        return ListBuilderKt.listOf(items);
    }
}
