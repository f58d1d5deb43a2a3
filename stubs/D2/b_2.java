// Stand-in for the Kotlin standard library's IntProgressionIterator under the shrunk name that FlowRow uses:
// k tells whether another value follows.
package D2;

import java.util.Iterator;

public final class b_2 implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean k;

    public b_2(int first, int last) {
        this.next = first;
        this.last = last;
        this.k = first <= last;
    }

    public int nextInt() {
        int value = next;
        if (value >= last) {
            k = false;
        } else {
            next++;
        }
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
