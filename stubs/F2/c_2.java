// Stand-in for the Kotlin standard library's the filtering sequence's iterator under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.sequences.SequencesKt).
package F2;

import java.util.Iterator;

public final class c_2 implements Iterator {
    private final Iterator iterator;

    public c_2(d sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
