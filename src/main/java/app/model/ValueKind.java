/*
 * Five shared ValueKind constants passed through AbstractKind to SerialKind, all built with 6, so
 * code must tell them apart by reference.
 */
package app.model;

public final class ValueKind extends AbstractKind {
  public ValueKind(int i) {
    super(i);
  }

  public static final ValueKind FIRST = new ValueKind(6);
  public static final ValueKind SECOND = new ValueKind(6);
  public static final ValueKind THIRD = new ValueKind(6);
  public static final ValueKind FOURTH = new ValueKind(6);
  public static final ValueKind FIFTH = new ValueKind(6);
}
