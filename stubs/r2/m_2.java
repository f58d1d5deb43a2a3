// Stand-in for the Kotlin standard library's removeAll under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package r2;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class m_2 {
    /** addAll(elements) */
    public static boolean K(Collection items, Iterable more) {
        return CollectionsKt.addAll(items, more);
    }
}
