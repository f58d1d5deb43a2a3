// Stand-in for appcompat's MenuPresenter.Callback under the names the copy implements, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public interface MenuPresenterCallback {
    void onSelected(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuItemPrepared(MenuBuilder menu);
}
