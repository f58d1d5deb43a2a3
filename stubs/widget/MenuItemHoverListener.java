// Stand-in for appcompat's MenuItemHoverListener under the names the copy implements, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package widget;

public interface MenuItemHoverListener {
    void onMenuItemAction(menu.MenuBuilder menu, menu.MenuItemImpl item);

    void onMenuClosed(menu.MenuBuilder menu, android.view.MenuItem item);
}
