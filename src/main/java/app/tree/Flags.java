/*
 * Immutable holder of an int value and an enabled flag.
 */
package app.tree;

public final class Flags {

  public final int value;
  public final boolean enabled;

  public Flags(int typeValue, int value, boolean enabled) {
    this.value = value;
    this.enabled = enabled;
  }
}
