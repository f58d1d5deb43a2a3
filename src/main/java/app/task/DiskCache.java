/*
 * Tracks a cache directory against a byte budget. fileFor maps a string key to a fixed file name
 * inside the directory, and evict deletes files until the tracked size falls to nine tenths of
 * maxSize. currentSize is set by the constructors and only lowered here.
 */
package app.task;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import handlers.ErrorHandler;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sorting.FileComparator;

import kotlin.text.Charsets;

import androidx.media3.common.util.Assertions;

public final class DiskCache {
  public Object key;
  public Object directory;
  public long maxSize;
  public long currentSize;
  public Object timeSource;
  public long maxAge;

  public DiskCache(int extraWrite, long maxSize) {
    Assertions.checkState(this.directory == null);
    this.maxSize = maxSize;
    this.currentSize = maxSize + extraWrite;
  }

  public DiskCache(String directory, byte[] key, long maxSize, long currentSize) {
    this.directory = new File(directory);
    this.key = key;
    this.maxSize = maxSize;
    this.currentSize = currentSize;
  }

  public DiskCache() {
  }

  /**
   * Hashes the UTF-8 bytes of key with SHA-256 and builds the file name by joining each digest
   * byte as rendered by ErrorHandler(2), with no separator and no length limit, so the same key
   * always maps to the same file.
   */
  public final File fileFor(String key) throws NoSuchAlgorithmException {
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
    byte[] bytes = key.getBytes(Charsets.UTF_8);
    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
    byte[] digest = messageDigest.digest(bytes);
    File file = (File) this.directory;
    Intrinsics.checkNotNull(digest);
    return new File(file, ArraysKt.joinToString(digest, "", "", "", -1, "...", new ErrorHandler(2)));
  }

  public final void evict() {
    // The target is nine tenths of maxSize, rounded down, so maxSize 1000 gives 900. Files passing
    // CacheFileFilter are deleted in FileComparator(4) order until currentSize is at most the
    // target. A failed delete leaves currentSize unchanged, and an unlistable directory deletes
    // nothing.
    long target = (this.maxSize * 9) / 10;
    File[] files = ((File) this.directory).listFiles(new CacheFileFilter());
    List list = files != null ? ArraysKt.toList(files) : null;
    if (list == null) {
      list = EmptyList.INSTANCE;
    }
    Iterator it = CollectionsKt.sortedWith(list, new FileComparator(4)).iterator();
    while (it.hasNext()) {
      if (this.currentSize <= target) {
        return;
      }
      File file = (File) it.next();
      long length = file.length();
      if (file.delete()) {
        this.currentSize -= length;
      }
    }
  }
}
