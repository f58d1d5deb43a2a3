// Stand-in for androidx.collection's MutableObjectList under a shrunk name, which the library copy of a view model in
// app/viewmodel/CacheViewModel.java (which nothing starts) clears.
package arrays;

public final class IndexedArray {
    public Object[] values = new Object[16];
    public int size;
}
