/*
 * Shared FlagKind constants, all built with 6; ENUM_ENTRY is the same object as SECOND.
 */
package app.model;

import serialization.SerialKind;

public final class FlagKind extends SerialKind {
  public FlagKind(int i) {
    super(i);
  }

  public static final FlagKind FIRST = new FlagKind(6);
  public static final FlagKind SECOND = new FlagKind(6);
  public static final FlagKind ENUM_ENTRY = SECOND;
}
