// Stand-in for media3's DefaultTrackSelector as the supplier copy builds it, which the library copy in app/task/AppController.java (the track-selector supplier) reaches and which can't be used from
// outside its library as the copy names it.
package selection;

public final class DefaultSelector {
    public DefaultSelector(android.content.Context context, Object adapterFactory, alloc.DefaultAllocator allocator) {
    }
}
