/*
 * Wraps a Map so that a null key is hidden from reads: lookups, size, emptiness, the key and entry
 * views, equality and hashing all ignore it. Writes, values and toString go straight to the
 * delegate. The key and entry views are built by CollectionUtils.filter with the two
 * NonNullPredicate modes.
 */
package app.datasource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import collect.CollectionUtils;
import collect.FilteredSet;

public final class NullKeyFilteredMap implements Map {
    public final Map delegate;

    public NullKeyFilteredMap(Map map) {
        this.delegate = map;
    }

    @Override // java.util.Map
    public final void clear() {
        this.delegate.clear();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object key) {
        return key != null && this.delegate.containsKey(key);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object value) {
        // Walks the filtered entries, so a value stored only under the null key is not found. A
        // null argument is matched by identity and any other argument by equals.
        Iterator it = ((FilteredSet) entrySet()).iterator();
        Objects.requireNonNull(it);
        if (value != null) {
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (!value.equals(((Map.Entry) it.next()).getValue()));
            return true;
        }
        while (it.hasNext()) {
            if (((Map.Entry) it.next()).getValue() == null) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return CollectionUtils.filter(this.delegate.entrySet(), new NonNullPredicate(0));
    }

    public final boolean equals(Object other) {
        return other != null && CollectionUtils.mapEquals(this, other);
    }

    @Override // java.util.Map
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        // Values are cast to List, so a non-List value under a non-null key throws
        // ClassCastException here.
        return (List) this.delegate.get(key);
    }

    public final int hashCode() {
        return CollectionUtils.setHashCode(entrySet());
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        Map map = this.delegate;
        // A delegate that holds only the null key counts as empty.
        return map.isEmpty() || (map.size() == 1 && map.containsKey(null));
    }

    @Override // java.util.Map
    public final Set keySet() {
        return CollectionUtils.filter(this.delegate.keySet(), new NonNullPredicate(1));
    }

    @Override // java.util.Map
    public final Object put(Object key, Object value) {
        // Writes are not filtered: a null key can be stored, and it then stays invisible to get,
        // size and the views.
        return this.delegate.put(key, value);
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        this.delegate.putAll(map);
    }

    @Override // java.util.Map
    public final Object remove(Object key) {
        return this.delegate.remove(key);
    }

    @Override // java.util.Map
    public final int size() {
        Map map = this.delegate;
        // Example: a delegate of {null=a, k=b} has size 2, so this reports 1.
        return map.size() - (map.containsKey(null) ? 1 : 0);
    }

    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.Map
    public final Collection values() {
        return this.delegate.values();
    }
}
