// Stand-in for appcompat's MenuBuilder as the menu copies reach it, which the library copy in app/task/AppController.java (the menu hooks) reaches and which can't be used from
// outside its library as the copy names it.
package menu;

public class MenuBuilder {
    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * This does nothing, where appcompat's close tells the menu's presenters that it closed.
     */
    public void close(boolean allMenusAreClosing) {
    }
}
