// Stand-in for the Kotlin standard library's Iterable.asSequence under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package F2;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class i_2 implements Sequence {
    private final Iterable items;

    public i_2(int kind, Iterable items) {
        this.items = items;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
