// Stand-in for the Kotlin standard library's iterator over enum entries under the shrunk name that the language screen
// calls it by; it hands on to the entries' own iterator.
package iter;

import java.util.Iterator;

public final class EntriesIterator implements Iterator {
    private final Iterator iterator;

    public EntriesIterator(int kind, Iterable entries) {
        this.iterator = entries.iterator();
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
