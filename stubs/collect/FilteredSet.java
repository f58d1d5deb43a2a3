// Stand-in for Guava's package-private Sets.FilteredSet, which the library copy of media3's null-key-filtering header map in
// app/datasource/NullKeyFilteredMap.java (which nothing starts) iterates; it filters through Guava's Iterators.
package collect;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * add throws UnsupportedOperationException here; Guava's adds elements the predicate accepts.
 */
public final class FilteredSet extends AbstractSet {
    public final Set unfiltered;
    public final Predicate predicate;

    public FilteredSet(Set unfiltered, Predicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return Iterators.filter(unfiltered.iterator(), predicate);
    }

    @Override
    public int size() {
        return Iterators.size(iterator());
    }
}
