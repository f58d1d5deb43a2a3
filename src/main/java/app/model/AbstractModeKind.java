package app.model;

import serialization.SerialKind;

/**
 * Forwards the int argument to SerialKind untouched.
 */
public abstract class AbstractModeKind extends SerialKind {
  public AbstractModeKind(int i) {
    super(i);
  }
}
