// Stand-in for the Kotlin standard library's IntRange under the shrunk name that FlowRow uses; it hands on to
// kotlin.ranges.IntRange.
package D2;

import java.util.Iterator;
import kotlin.ranges.IntRange;

public final class a_2 implements Iterable<Integer> {
    public final IntRange range;

    public a_2(int first, int last) {
        this.range = new IntRange(first, last);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(range.iterator());
    }
}
