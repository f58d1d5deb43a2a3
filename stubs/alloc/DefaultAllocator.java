// Stand-in for media3's DefaultAllocator with the no-argument form the copy calls, which the library copy in app/task/AppController.java (the track-selector supplier) reaches and which can't be used from
// outside its library as the copy names it.
package alloc;

/**
 * Has no allocate or release methods, unlike media3's DefaultAllocator.
 */
public final class DefaultAllocator {
}
