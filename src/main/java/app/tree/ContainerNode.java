/*
 * Tree node holding a timestamp and two child lists, leaves and nested containers, searched by
 * type. Its toString prints the four-character type name followed by both lists, using each
 * child's own toString.
 */
package app.tree;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends TreeNode {
  public final long timestamp;
  public final ArrayList leaves;
  public final ArrayList containers;

  public ContainerNode(int type, long timestamp) {
    super(type, 0);
    this.timestamp = timestamp;
    this.leaves = new ArrayList();
    this.containers = new ArrayList();
  }

  /**
   * Linear scan that returns the first child container with a matching type, or null when none
   * matches; later duplicates are never returned.
   */
  public final ContainerNode findContainer(int type) {
    int size = this.containers.size();
    for (int i = 0; i < size; i++) {
      ContainerNode containerNode = (ContainerNode) this.containers.get(i);
      if (containerNode.type == type) {
        return containerNode;
      }
    }
    return null;
  }

  public final LeafNode findLeaf(int type) {
    int size = this.leaves.size();
    for (int i = 0; i < size; i++) {
      LeafNode leafNode = (LeafNode) this.leaves.get(i);
      if (leafNode.type == type) {
        return leafNode;
      }
    }
    return null;
  }

  @Override // app.tree.TreeNode
  public void update() {
  }

  @Override // app.tree.TreeNode
  public final String toString() {
    return typeName(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
  }
}
