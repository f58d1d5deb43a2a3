/*
 * Describes a serializable structure: a name, a kind, and a count of indexed elements, each with a
 * name, an annotation list and a child descriptor. The flagged and sealed defaults return false,
 * and the annotations default returns an empty list.
 */
package app.model;

import java.util.List;

import kotlin.collections.EmptyList;

import serialization.SerialKind;

public interface Descriptor {
  default boolean isFlagged() {
    return false;
  }

  String getName();

  default List getAnnotations() {
    return EmptyList.INSTANCE;
  }

  default boolean isSealed() {
    return false;
  }

  SerialKind getKind();

  int getCount();

  int indexOf(String name);

  String getNameAt(int index);

  List getChildren(int index);

  Descriptor getChild(int index);

  boolean hasChild(int index);

  // The names that the JSON-names copy in CatalogTask reads these by.
  default int size() {
    return getCount();
  }

  /**
   * This takes an element index and returns getChildren(index), the per-element list, not the
   * whole-descriptor getAnnotations().
   */
  default List annotations(int index) {
    return getChildren(index);
  }

  default SerialKind kind() {
    return getKind();
  }

  default String nameOf(int index) {
    return getNameAt(index);
  }
}
