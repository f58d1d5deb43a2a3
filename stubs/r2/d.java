// Stand-in for the Kotlin standard library's ArrayAsCollection under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.ArraysKt).
package r2;

import java.util.AbstractList;
import kotlin.collections.ArraysKt;

/** The array as a fixed-size list (ArrayAsCollection). */
public final class d extends AbstractList {
    private final Object[] items;

    public d(Object[] items, boolean isVarargs) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
