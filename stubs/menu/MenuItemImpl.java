// Stand-in for appcompat's MenuItemImpl, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public class MenuItemImpl {
}
