/*
 * Immutable pair of start and end ints, stored as given.
 */
package app.tree;

public final class Range {
  public final int start;
  public final int end;

  public Range(int start, int end) {
    this.start = start;
    this.end = end;
  }
}
