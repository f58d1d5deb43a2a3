// Stand-in for appcompat's package-private toolbar menu callbacks, which the library copy in app/task/AppController.java (the toolbar menu hook) reaches and which can't be used from
// outside its library as the copy names it.
package widget;

public final class ToolbarCallbacks implements MenuItemClickListener {
    public Toolbar toolbar;

    public void onMenuOpened(menu.MenuBuilder menu) {
    }

    public static final class Toolbar {
        public MenuHost menuHost;
    }

    public static final class MenuHost {
        public void dispatchItemSelected() {
        }
    }
}
