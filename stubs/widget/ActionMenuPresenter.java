// Stand-in for appcompat's package-private ActionMenuPresenter, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package widget;

public final class ActionMenuPresenter {
    public menu.MenuPresenterCallback callback;
    public menu.MenuBuilder menu;
}
