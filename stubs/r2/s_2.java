// Stand-in for the Kotlin standard library's map functions under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.MapsKt).
package r2;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class s_2 {
    /** mapOf */
    public static Map G(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** mapOf(pair) */
    public static Map F(Pair pair) {
        return MapsKt.mapOf(pair);
    }

    /** getValue */
    public static Object D(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
