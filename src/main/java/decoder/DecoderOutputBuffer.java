/*
 * Abstract decoded-output node with a timestamp and skip flag; subclasses define clearing and
 * releasing.
 */
package decoder;

import app.tree.TreeNode;

public abstract class DecoderOutputBuffer extends TreeNode {
    public boolean shouldBeSkipped;
    public long timeUs;

    public abstract void clearOutput();

    public abstract void releaseOutput();
}
