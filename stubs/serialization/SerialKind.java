// Stand-in for kotlinx-serialization's SerialKind base class (sealed, so it can't be extended from Java), which the
// copies of its kinds in app/model/ extend.
package serialization;

public abstract class SerialKind {
    public final int kind;

    protected SerialKind(int kind) {
        this.kind = kind;
    }
}
