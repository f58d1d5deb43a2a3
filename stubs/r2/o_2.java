// Stand-in for the Kotlin standard library's EmptyList under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package r2;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class o_2 {
    /** emptyList() */
    public static final List i = CollectionsKt.emptyList();
}
