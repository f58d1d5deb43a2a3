package navigation;

/** The home screen's overflow menu as its choices are handed on: who handles them (a MainActivityHandler). */
public final class NavigationMenu {
    /**
     * The field is typed Object, so users cast it back to the handler they expect.
     */
    public final Object selectedListener;

    public NavigationMenu(Object selectedListener) {
        this.selectedListener = selectedListener;
    }
}
