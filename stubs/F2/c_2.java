// Stand-in for the Kotlin standard library's the filtering sequence's iterator under the shrunk name that the first commit's code calls it by;
// it hands on to the sequence's own iterator.
package F2;

public final class c_2 extends iterators.ArrayIterator {
    public c_2(d sequence) {
        super(0, sequence::iterator);
    }
}
