// Stand-in for media3's package-private FullSegmentEncryptionKeyCache, which the library copy in app/task/AppController.java (mode 11) reaches and which can't be used from
// outside its library as the copy names it.
package hls;

/**
 * No eviction here; media3's cache drops the eldest key past its size.
 */
public final class KeyCache extends java.util.LinkedHashMap<Object, byte[]> {
    public KeyCache(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }
}
