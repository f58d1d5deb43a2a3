// Stand-in for the Kotlin standard library's iterator over enum entries under the shrunk name that the language screen
// calls it by; it hands on to the entries' own iterator.
package iter;

public final class EntriesIterator extends iterators.ArrayIterator {
    public EntriesIterator(int kind, Iterable entries) {
        super(kind, entries);
    }
}
