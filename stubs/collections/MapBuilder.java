// Stand-in for the Kotlin standard library's toMap and getValue under the shrunk name that CatalogTask calls them by;
// each hands on to kotlin.collections.MapsKt.
package collections;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class MapBuilder {
    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
