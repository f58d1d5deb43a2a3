// Stand-in for the Kotlin standard library's toCollection under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package r2;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class m_2 {
    /** toCollection: adds every element of items to destination and returns destination. */
    public static Collection K(Iterable items, Collection destination) {
        return CollectionsKt.toCollection(items, destination);
    }
}
