// Stand-in for appcompat's package-private CascadingMenuPopup, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public final class CascadingMenuPopup {
    public final android.os.Handler subMenuHoverHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.ArrayList showingMenus = new java.util.ArrayList();
}
