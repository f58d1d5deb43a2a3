/*
 * Base of the tree nodes: an int type, printed as four characters, and a flags value that chooses
 * how toString prints. Flags 0 gives the type name, and any other value gives Object's default
 * text.
 */
package app.tree;

public abstract class TreeNode {
  public final int flags;
  public int type;

  public abstract void update();

  public TreeNode() {
    this.flags = 1;
  }

  public TreeNode(int type, int flags) {
    this.flags = flags;
    this.type = type;
  }

  /**
   * Takes the four bytes from high to low, each as one char, so 0x41424344 gives "ABCD".
   */
  public static String typeName(int fourCC) {
    return "" + ((char) ((fourCC >> 24) & 255)) + ((char) ((fourCC >> 16) & 255)) + ((char) ((fourCC >> 8) & 255)) + ((char) (fourCC & 255));
  }

  public static void clearBuilder(StringBuilder textBuilder) {
    if (textBuilder != null) {
      textBuilder.delete(0, textBuilder.length());
    }
  }

  /**
   * True when every bit of i is set in type, so an i of 0 always gives true.
   */
  public boolean hasFlag(int i) {
    return (this.type & i) == i;
  }

  public boolean isType4() {
    return this.type == 4;
  }

  public boolean isType1() {
    return this.type == 1;
  }

  public boolean isType6() {
    return this.type == 6;
  }

  public boolean isType3() {
    return this.type == 3;
  }

  public boolean isType2() {
    return this.type == 2;
  }

  @Override
  public String toString() {
    int i = this.flags;
    switch (i) {
      case 0:
        return typeName(this.type);
      default:
        return super.toString();
    }
  }
}
