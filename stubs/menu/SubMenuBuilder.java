// Stand-in for appcompat's SubMenuBuilder and its private parent and item, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

/**
 * getRootMenu returns this sub-menu itself, where appcompat returns the parent menu's root.
 */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public MenuItemImpl item;
}
