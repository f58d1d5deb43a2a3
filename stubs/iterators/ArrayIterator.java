// Stand-in for the Kotlin standard library's iterator over enum entries under the shrunk name that CatalogTask calls
// it by; it hands on to the entries' own iterator. The other iterator stand-ins (iter.EntriesIterator, F2.c_2) extend it.
package iterators;

import java.util.Iterator;

public class ArrayIterator implements Iterator {
    private final Iterator iterator;

    public ArrayIterator(int kind, Iterable items) {
        this.iterator = items.iterator();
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
