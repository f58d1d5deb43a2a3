// Stand-in for the package-private state of appcompat's StandardMenuPopup that the attach-listener copy in
// app/ui/handlers/AttachStateListener (kinds 1 and 2, which nothing starts) reaches.
package menu;

import android.view.ViewTreeObserver;

public final class StandardPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
