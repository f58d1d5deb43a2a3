// Stand-in for appcompat's posted sub-menu hover action, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public final class SubMenuHoverRunnable implements Runnable {
    public SubMenuHoverRunnable(Object owner, CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu) {
    }

    @Override
    public void run() {
    }
}
