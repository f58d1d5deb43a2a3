// Stand-in for the Kotlin standard library's EmptyMap under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.MapsKt).
package r2;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class p_2 {
    /** emptyMap() */
    public static final Map i = MapsKt.emptyMap();
}
