// Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener, which the library copy in app/task/AppController.java (the toolbar menu hook) reaches and which can't be used from
// outside its library as the copy names it.
package widget;

public interface MenuItemClickListener {
}
