// Stand-in for appcompat's MenuBuilder.Callback under the names the copy implements, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuBuilder menu, android.view.MenuItem item);

    void onMenuOpened(MenuBuilder menu);
}
