// Stand-in for the Kotlin standard library's IntProgressionIterator under the shrunk name that FlowRow uses:
// k tells whether another value follows. It hands on to the iterator of kotlin.ranges.IntRange.
package D2;

import java.util.Iterator;
import kotlin.collections.IntIterator;

public final class b_2 implements Iterator<Integer> {
    private final IntIterator values;
    public boolean k;

    public b_2(IntIterator values) {
        this.values = values;
        this.k = values.hasNext();
    }

    public int nextInt() {
        int value = values.nextInt();
        k = values.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() {
        return k;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
