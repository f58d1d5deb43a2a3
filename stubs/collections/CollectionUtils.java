// Stand-in for the library helpers that the shrunk code calls by this one merged name: Kotlin's
// collectionSizeOrDefault and Guava's set filtering, map equality and set hashing. Each hands on to its library.
package collections;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static int sizeOrDefault(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static Set filter(Set set, Predicate predicate) {
        return Sets.filter(set, predicate);
    }

    public static boolean mapEquals(Map map, Object other) {
        return map == other || other instanceof Map && map.entrySet().equals(((Map) other).entrySet());
    }

    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object item : set) {
            hash += item != null ? item.hashCode() : 0;
        }
        return hash;
    }
}
