// Stand-in for the Kotlin standard library's IntRange under the shrunk name that FlowRow uses.
package D2;

import java.util.Iterator;

public final class a_2 implements Iterable<Integer> {
    public final int first;
    public final int last;

    public a_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(first, last);
    }
}
