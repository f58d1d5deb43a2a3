// Stand-in for Guava's Sets.filter and its package-private Maps.equalsImpl and Sets.hashCodeImpl under a shrunk name,
// which the library copy in app/datasource/NullKeyFilteredMap.java (which nothing starts) calls.
package collect;

import com.google.common.base.Predicate;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
    /**
     * No null check here; Guava throws NullPointerException for a null set or predicate.
     */
    public static Set filter(Set set, Predicate predicate) {
        return new FilteredSet(set, predicate);
    }

    public static boolean mapEquals(Map map, Object other) {
        return other instanceof Map && map.entrySet().equals(((Map) other).entrySet());
    }

    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object item : set) {
            hash += item == null ? 0 : item.hashCode();
        }
        return hash;
    }
}
