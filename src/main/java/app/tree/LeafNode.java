/*
 * Tree leaf carrying a ParsableByteArray payload; flags 0 makes its toString print the
 * four-character type name.
 */
package app.tree;

import androidx.media3.common.util.ParsableByteArray;

public final class LeafNode extends TreeNode {
  public final ParsableByteArray payload;

  public LeafNode(int type, ParsableByteArray dataInputReader) {
    super(type, 0);
    this.payload = dataInputReader;
  }

  @Override // app.tree.TreeNode
  public void update() {
  }
}
