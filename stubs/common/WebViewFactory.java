// Stand-in for kotlinx-serialization's SerialKind base class, under the shrunk name that the copies of its kinds in
// app/model/ extend.
package common;

public abstract class WebViewFactory {
    public final int kind;

    protected WebViewFactory(int kind) {
        this.kind = kind;
    }
}
