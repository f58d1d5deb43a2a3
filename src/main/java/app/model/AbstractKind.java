package app.model;

import serialization.SerialKind;

/**
 * Kind base that forwards its int argument unchanged to SerialKind.
 */
public abstract class AbstractKind extends SerialKind {
  public AbstractKind(int i) {
    super(i);
  }
}
