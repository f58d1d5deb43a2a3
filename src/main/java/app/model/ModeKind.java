/*
 * Four shared ModeKind constants, each built with 6, so they differ only by identity, not by
 * argument.
 */
package app.model;

public final class ModeKind extends AbstractModeKind {
  public ModeKind(int i) {
    super(i);
  }

  public static final ModeKind FIRST = new ModeKind(6);
  public static final ModeKind SECOND = new ModeKind(6);
  public static final ModeKind THIRD = new ModeKind(6);
  public static final ModeKind FOURTH = new ModeKind(6);
}
