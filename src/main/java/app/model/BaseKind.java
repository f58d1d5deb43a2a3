package app.model;

import serialization.SerialKind;

/**
 * Kind base whose constructor always passes 0 to the SerialKind superclass.
 */
public abstract class BaseKind extends SerialKind {
  protected BaseKind() {
    super(0);
  }
}
