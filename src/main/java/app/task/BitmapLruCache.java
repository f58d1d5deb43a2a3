/*
 * LruCache keyed by URL string whose entries are weighed by each bitmap's byte count, so maxSize
 * is a budget in bytes, not a number of entries.
 */
package app.task;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    @Override // android.util.LruCache
    public final int sizeOf(String key, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bitmap, "value");
        return bitmap.getByteCount();
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
