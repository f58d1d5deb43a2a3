// Stand-in for appcompat's package-private CascadingMenuPopup.CascadingMenuInfo, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public final class CascadingMenuInfo {
    public MenuBuilder menu;
}
