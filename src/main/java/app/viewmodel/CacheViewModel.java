package app.viewmodel;

import androidx.lifecycle.ViewModel;

import arrays.IndexedArray;

import factory.CacheViewModelFactory;

/**
 * ViewModel holding an indexed array of entries that is emptied when cleared.
 */
public class CacheViewModel extends ViewModel {

    public static final CacheViewModelFactory EMPTY = new CacheViewModelFactory();
    public final IndexedArray interceptor;

    public CacheViewModel() {
        interceptor = new IndexedArray();
    }

    @Override
    public final void onCleared() {
        IndexedArray interceptor = this.interceptor;
        int count = interceptor.size;
        // A non-empty array always ends in ClassCastException, so the clearing below only runs
        // when size is already zero.
        if (count > 0) {
            // Any stored entry fails this cast.
            interceptor.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] objArr = interceptor.values;
        // The slots are nulled so the array drops its references before size resets.
        for (int i = 0; i < count; i++) {
            objArr[i] = null;
        }
        interceptor.size = 0;
    }
}
