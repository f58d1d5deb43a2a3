/*
 * Accepts only regular files whose names don't end in ".tmp". The suffix test is case-sensitive,
 * so "a.TMP" passes, and directories are always rejected.
 */
package app.task;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class CacheFileFilter implements FileFilter {
  @Override // java.io.FileFilter
  public final boolean accept(File file) {
    if (file.isFile()) {
      String name = file.getName();
      Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
      if (!StringsKt.endsWith(name, ".tmp", false)) {
        return true;
      }
    }
    return false;
  }
}
