/*
 * Orders items by sortKey ascending via Long.compare. New items start at one above Long.MIN_VALUE,
 * below almost every real key, with an empty children list.
 */
package app.tree;

import java.util.ArrayList;

public final class SortableItem implements Comparable {
  public long sortKey;
  public final ArrayList children;

  public SortableItem() {
    this.sortKey = -9223372036854775807L;
    this.children = new ArrayList();
  }

  @Override // java.lang.Comparable
  public final int compareTo(Object obj) {
    return Long.compare(this.sortKey, ((SortableItem) obj).sortKey);
  }
}
